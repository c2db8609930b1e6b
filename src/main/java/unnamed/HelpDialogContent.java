/*
 * A composable body with three argument slots, whose output is chosen by the kind that each
 * constructor fixes. Every constructor puts its arguments into the same generic fields, and invoke
 * casts them back to the types its kind needs. This means the scope passed to invoke must match
 * the kind: a BoxWithConstraintsScope for 0, a RowScope for 1, and none is read for 2. Every
 * branch first works out whether its inputs changed, then either draws or calls skipToGroupEnd to
 * keep what was composed before.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Density;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Kind 0: the help screen's topic grid (two columns on a wide TV panel); kind 1: the help
 * footer (back to the topics while a topic is open, close); kind 2: the stream settings' reset and
 * apply row.
 */
public final class HelpDialogContent implements Function3 {
   /**
    * 0, 1 or 2, set only by the constructor used; invoke switches on it to decide how the untyped
    * fields below are cast.
    */
   public final int kind;
   public final Object host;
   public final boolean remote;
   /**
    * The five Object fields hold different types for each kind; the constructor chosen decides
    * what each one holds.
    */
   public final Object content;
   public final Object stateA;
   public final Object stateB;
   public final Object dataObject;

   /**
    * Kind 2: host is the reset action, content is the apply action, and stateA and stateB are the
    * two settings compared, with dataObject as the JSON argument to canReuseFor.
    */
   public HelpDialogContent(Function0 host, boolean remote, StreamingSettings stateA, StreamingSettings stateB, JSONObject dataObject, Function0 content) {
      this.kind = 2;
      this.host = host;
      this.remote = remote;
      this.stateA = stateA;
      this.stateB = stateB;
      this.dataObject = dataObject;
      this.content = content;
   }

   @Override
   public final Object invoke(Object scopeParam, Object composerParam, Object changedParam) {
      // Local copies, so each branch can cast the same slots to its own types.
      Object content = this.content;
      Object dataObject = this.dataObject;
      Object stateB = this.stateB;
      Object stateA = this.stateA;
      Object host = this.host;
      switch (this.kind) {
         case 0: {
            ScrollState panelState = (ScrollState) host;
            ArrayList items = (ArrayList) stateA;
            List entries = (List) stateB;
            MutableIntState indexState = (MutableIntState) dataObject;
            MutableState selection = (MutableState) content;
            BoxWithConstraintsScope scope = (BoxWithConstraintsScope) scopeParam;
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            // If the caller left the scope bits (mask 6) empty, the composer is asked directly: 4
            // records a changed scope, 2 an unchanged one.
            if ((changed & 6) == 0) {
               changed |= !composer.changed(scope) ? 2 : 4;
            }

            // The body is skipped only when the masked bits equal 18 (scope unchanged) and the
            // composer allows skipping; any other pattern recomposes.
            if ((changed & 0x13) != 18 || !composer.getSkipping()) {
               boolean remote = this.remote;
               boolean wide = false;
               if (remote) {
                  // The two branches use separate replace groups with fixed keys, so the
                  // remote-only density read keeps its own slot in the composition.
                  composer.startReplaceGroup(-634422833);
                  // Wide when the max width is at least 560 dp in pixels; at density 2.0 the
                  // threshold is 1120 px, so 1200 px gives two columns and 1000 px gives one.
                  wide = Float.compare(UiKit.maxWidth(scope), ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity() * 560.0F) >= 0;
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(1807729894);
                  composer.endReplaceGroup();
               }

               // When not remote, wide stays false, so the grid is always one column.
               int columnCount = wide ? 2 : 1;
               // The grid lambda is remembered under a fixed key and given the column count,
               // scroll state, lists, index and selection, and sectionHeader hosts it in a
               // full-size layout.
               HelpScreens.sectionHeader(panelState, SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 0L,
                     (Function2) ComposableLambdaKt.rememberComposableLambda(-1000117205, true, HelpTopicGrid.content(panelState, items, columnCount, remote, entries, indexState, selection), composer, 54),
                     composer, 3120, 4);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            SourceList sourceList = (SourceList) host;
            MutableState helpState = (MutableState) content;
            FocusRequester focusHolder = (FocusRequester) stateA;
            FocusRequester keyHolder = (FocusRequester) stateB;
            Function0 onClose = (Function0) dataObject;
            RowScope scope = (RowScope) scopeParam;
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            if ((changed & 6) == 0) {
               changed |= !composer.changed(scope) ? 2 : 4;
            }

            if ((changed & 0x13) != 18 || !composer.getSkipping()) {
               Modifier base = Modifier.Companion;
               boolean remote = this.remote;
               // The back button is shown only while sourceList is non-null; otherwise a caption
               // takes its place.
               if (sourceList != null) {
                  composer.startReplaceGroup(1225916125);
                  // The remembered StateFlagSetter is rebuilt only when helpState changes or on
                  // first composition, so the back callback keeps its identity across
                  // recompositions.
                  boolean stateChanged = composer.changed(helpState);
                  Object remembered = composer.rememberedValue();
                  if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                     remembered = new StateFlagSetter(helpState, 15);
                     composer.updateRememberedValue(remembered);
                  }

                  Function0 onBack = (Function0) remembered;
                  // The back button is at least 48 wide and is attached to focusHolder, so other
                  // code can move focus onto it.
                  Modifier backModifier = FocusRequesterModifierKt.focusRequester(UiKit.defaultMinWidth(base, 48.0F), focusHolder);
                  // In remote mode the modifier is also passed through UiKit.focusUpTo with
                  // keyHolder before the "help-back" test tag is added.
                  HostScreenKt.ShellButton(remote, onBack,
                        TestTagKt.testTag(remote ? UiKit.focusUpTo(backModifier, keyHolder) : backModifier, "help-back"),
                        true, !remote, false, true, false, HelpLayout.backLabel, composer, 0, 0);
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(1226352450);
                  // Outside remote mode the caption is an empty string, but it still takes up the
                  // row's free width.
                  String title = remote ? MediaUtils.getLocalizedString("help_remote") : "";
                  // A weight of 1 with fill set makes the caption take all remaining row width,
                  // which pushes the close button to the end.
                  UiKit.text(title, scope.weight(base, 1.0F, true), UiKit.MUTED, UiKit.sp(12), null, null, 0L, 0, composer, 0);
                  composer.endReplaceGroup();
               }

               Modifier closeModifier = UiKit.defaultMinWidth(base, 48.0F);
               // focusUpTo is added to the close button only when remote and the back button is
               // present.
               HostScreenKt.ShellButton(remote, onClose,
                     TestTagKt.testTag(remote && sourceList != null ? UiKit.focusUpTo(closeModifier, keyHolder) : closeModifier, "help-close"),
                     true, !remote, false, true, false, HelpLayout.closeLabel, composer, 0, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            // This branch has no scope to compare, so only mask 0x11 is checked; 16 together with
            // skipping means nothing changed.
            if ((changed & 0x11) != 16 || !composer.getSkipping()) {
               StreamSettingsKt.ActionButtonRow(48, 4, (Function0) host, composer, MediaUtils.getLocalizedString("stream_reset"), "stream-reset", false);
               boolean canApply;
               // Apply is enabled only when not remote, the two settings differ, and
               // stateA.canReuseFor(stateB, json) holds; equal settings always disable it.
               if (!this.remote && !Intrinsics.areEqual((StreamingSettings) stateA, (StreamingSettings) stateB) && ((StreamingSettings) stateA).canReuseFor((StreamingSettings) stateB, (JSONObject) dataObject)) {
                  canApply = true;
               } else {
                  canApply = false;
               }

               StreamSettingsKt.ActionButtonRow(48, 0, (Function0) content, composer, MediaUtils.getLocalizedString("stream_apply"), "stream-apply", canApply);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Kind 1: host may be null, which hides the back button; dataObject is the close callback.
    */
   public HelpDialogContent(SourceList host, boolean remote, MutableState content, FocusRequester stateA, FocusRequester stateB, Function0 dataObject) {
      this.kind = 1;
      this.host = host;
      this.remote = remote;
      this.content = content;
      this.stateA = stateA;
      this.stateB = stateB;
      this.dataObject = dataObject;
   }

   /**
    * Kind 0: stateA and stateB are the item and entry lists given to the topic grid.
    */
   public HelpDialogContent(boolean remote, ScrollState host, ArrayList stateA, List stateB, MutableIntState dataObject, MutableState content) {
      this.kind = 0;
      this.remote = remote;
      this.host = host;
      this.stateA = stateA;
      this.stateB = stateB;
      this.dataObject = dataObject;
      this.content = content;
   }
}
