package unnamed;

public final class SingleOrArrayIterator extends ListIteratorBase {
    // 0 walks an array, 1 repeats a single value
    public final int kind;
    public final Object value;

    public SingleOrArrayIterator(Object[] array, int start, int count) {
        super(start, count);
        this.kind = 0;
        this.value = array;
    }

    public SingleOrArrayIterator(int i, Object object) {
        super(i, 1);
        this.kind = 1;
        this.value = object;
    }

    @Override // unnamed.ListIteratorBase
    public final Object next() {
        Object result = null;
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    Object[] objArr = (Object[]) this.value;
                    int i = this.position;
                    this.position = i + 1;
                    result = objArr[i];
                } else {
                    ErrorReporter.noSuchElement();
                }
                return result;
            default:
                if (hasNext()) {
                    this.position++;
                    result = this.value;
                } else {
                    ErrorReporter.noSuchElement();
                }
                return result;
        }
    }

    @Override // unnamed.ListIteratorBase
    public final Object previous() {
        Object result = null;
        switch (this.kind) {
            case 0:
                if (hasPrevious()) {
                    Object[] objArr = (Object[]) this.value;
                    int i = this.position - 1;
                    this.position = i;
                    result = objArr[i];
                } else {
                    ErrorReporter.noSuchElement();
                }
                return result;
            default:
                if (hasPrevious()) {
                    this.position--;
                    result = this.value;
                } else {
                    ErrorReporter.noSuchElement();
                }
                return result;
        }
    }
}
