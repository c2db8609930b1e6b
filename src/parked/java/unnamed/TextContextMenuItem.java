/*
 * Holds a menu entry's label, an int icon value and a click action along with the key passed to
 * the superclass, and prints every field but the action in toString.
 */
package unnamed;

public final class TextContextMenuItem extends ContextMenuItem {
	public final String label;
	public final int leadingIcon;
	public final ClickAction action;

	public TextContextMenuItem(
		Object object,
		String string,
		int n,
		ClickAction clickAction
	) {
		super(object);
		this.label = string;
		this.leadingIcon = n;
		this.action = clickAction;
	}

	/**
	 * The label is wrapped in quotes, and a null label prints as the text null.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TextContextMenuItem(key=");
		builder.append(key);
		builder.append(", label=\"");
		builder.append(label);
		builder.append("\", leadingIcon=");
		builder.append(leadingIcon);
		builder.append(")");
		return builder.toString();
	}
}
