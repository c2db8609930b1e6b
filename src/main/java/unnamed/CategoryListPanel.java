/*
 * Renders the body of a settings panel as a composable lambda that takes a scope, a Composer and
 * change flags. When titleState holds null, it lays out rows of category cards. Each card is built
 * from the index-aligned lists of focus requesters, icons, titles, descriptions and keys, and
 * clicking it runs a remembered CategoryClickHandler that also receives titleState. When
 * titleState holds a section name, it shows that section's settings through
 * StreamSettingsKt.CategorySettings and, on wide layouts, adds a save-status line and a flow row
 * of actions. Every node and group it opens is closed in the same pass, in reverse order of
 * opening.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * All fields are set once by the constructor. The five category lists are read with the same
 * index, so entry i of each one describes the same category. The grid reads indices 0 to 3 in
 * compact mode and 0 to 5 otherwise, so each list needs at least that many entries.
 */
public final class CategoryListPanel implements Function3 {
   public final boolean isCompact;
   public final StreamingSettings streamType;
   public final JSONObject config;
   public final Function1 onSettingsChange;
   public final StreamingSettings savedStreamType;
   /**
    * Null selects the category grid, and a non-null value names the section whose settings are
    * shown. The same state object is handed to every click handler.
    */
   public final MutableState titleState;
   /**
    * Each entry is cast to a FocusRequester and attached to the card with the same index.
    */
   public final List categoryAnimations;
   public final Function1 onCategoryClick;
   public final Function0 primaryAction;
   public final Function0 secondaryAction;
   public final List categoryKeys;
   public final List categoryIcons;
   public final List categoryTitles;
   public final List categoryDescriptions;
   public final Function0 optionsAction;
   public final boolean optionsEnabled;
   public final Function0 optionsConfirm;

   public CategoryListPanel(boolean isCompact, StreamingSettings streamType, JSONObject config, Function1 onSettingsChange,
         StreamingSettings savedStreamType, MutableState titleState, List categoryAnimations, Function1 onCategoryClick,
         Function0 primaryAction, Function0 secondaryAction, List categoryKeys, List categoryIcons,
         List categoryTitles, List categoryDescriptions, Function0 optionsAction, boolean optionsEnabled,
         Function0 optionsConfirm) {
      this.isCompact = isCompact;
      this.streamType = streamType;
      this.config = config;
      this.onSettingsChange = onSettingsChange;
      this.savedStreamType = savedStreamType;
      this.titleState = titleState;
      this.categoryAnimations = categoryAnimations;
      this.onCategoryClick = onCategoryClick;
      this.primaryAction = primaryAction;
      this.secondaryAction = secondaryAction;
      this.categoryKeys = categoryKeys;
      this.categoryIcons = categoryIcons;
      this.categoryTitles = categoryTitles;
      this.categoryDescriptions = categoryDescriptions;
      this.optionsAction = optionsAction;
      this.optionsEnabled = optionsEnabled;
      this.optionsConfirm = optionsConfirm;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
      Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
      Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
      Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // When the masked flags equal 16 and the composer reports that it may skip, the previous
      // output is kept through skipToGroupEnd. Otherwise the whole body is emitted again.
      if((changed & 0x11) != 16 || !composer.getSkipping()) {
         MutableState titleState = this.titleState;
         String title = (String)titleState.getValue();
         Modifier base = Modifier.Companion;
         boolean isCompact = this.isCompact;
         // Each branch sits in its own replace group with a distinct key, so switching between the
         // grid and a section replaces the content instead of reusing nodes from the other layout.
         if(title == null) {
            composer.startReplaceGroup(722976468);
            // Compact layout shows two rows of two categories, otherwise three columns of pairs
            List rows;
            if(isCompact) {
               rows = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new Integer[]{0, 1}), CollectionsKt.listOf(new Integer[]{2, 3})});
            } else {
               // Non-compact rows pair index i with i + 3 for i from 0 to 2, which gives the rows
               // [0, 3], [1, 4] and [2, 5]. The compact rows are [0, 1] and [2, 3].
               IntRange range = new IntRange(0, 2);
               ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
               Iterator iterator = range.iterator();
               while(iterator.hasNext()) {
                  Integer[] pair = new Integer[2];
                  int first = ((Integer)iterator.next()).intValue();
                  pair[0] = first;
                  pair[1] = first + 3;
                  pairs.add(CollectionsKt.listOf(pair));
               }
               rows = pairs;
            }

            // Each row becomes one layout node with its cards placed side by side, spaced by 18
            // and aligned to the top.
            for(List row : (List<List>)rows) {
               MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(18.0F), Alignment.Companion.getTop(), composer, 6);
               int rowKeyHash = composer.getCompoundKeyHash();
               CompositionLocalMap rowContext = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
               // The node is created on first insertion and reused on later compositions. Its
               // measure policy, composition locals, key hash and modifier are then written to it,
               // and the endNode at the end of the row closes it.
               composer.startReusableNode();
               boolean inserting = composer.getInserting();
               Function0 constructor = ComposeUiNode.Companion.getConstructor();
               if(inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
               ComposeUpdater.set(setLocals, composer, rowContext);
               ComposeUpdater.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
               ComposeUpdater.set(setModifier, composer, rowModifier);
               // Brackets the row's cards. It is closed by endReplaceGroup just before the row's
               // endNode.
               composer.startReplaceGroup(949145725);

               for(Number number : (List<Number>)row) {
                  int index = number.intValue();
                  // rememberedValue reads the next slot in sequence, so the remembered values
                  // inside a card must be read in the same order on every composition.
                  Object remembered = composer.rememberedValue();
                  Object empty = Composer.Companion.getEmpty();
                  // The interaction source is remembered per card, so the focus state survives
                  // recomposition.
                  if(remembered == empty) {
                     remembered = ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource());
                  }

                  MutableInteractionSource interactionSource = (MutableInteractionSource)remembered;
                  // The collected state is true while the card's interaction source reports focus,
                  // and it drives the highlight below.
                  State pressed = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
                  // The focus highlight applies only in compact mode.
                  boolean highlighted = isCompact && (Boolean)pressed.getValue();
                  // A highlighted card switches its text and chevron to ON_ACCENT and its
                  // background to ACCENT. Other cards use CONTENT on a fixed colour value.
                  long contentColor = highlighted ? UiKit.ON_ACCENT : UiKit.CONTENT;
                  // Modifier order matters here. The card first takes an equal, filling weight in
                  // its row and gets its focus requester. It then gets a minimum height of 64 in
                  // compact mode or 72 otherwise, is clipped to rounded corners of 14, and is
                  // painted last.
                  Modifier cardModifier = UiKit.background(ClipKt.clip(UiKit.minHeightIn(
                        FocusRequesterModifierKt.focusRequester(RowScopeInstance.INSTANCE.weight(base, 1.0F, true), (FocusRequester)categoryAnimations.get(index)),
                        isCompact ? 64.0F : 72.0F), UiKit.roundedCorner(14.0F)),
                        highlighted ? UiKit.ACCENT : UiKit.color(0xFF1B2536L), RectangleShapeKt.getRectangleShape());
                  Function1 onCategoryClick = this.onCategoryClick;
                  // The handler is rebuilt on first composition, or when the click callback, the
                  // index or either action differs from the last pass. Otherwise the remembered
                  // instance is reused, so clickable keeps receiving the same lambda. The category
                  // keys and titleState are captured when it is built.
                  boolean clickChanged = composer.changed(onCategoryClick) | composer.changed(index);
                  Function0 primaryAction = this.primaryAction;
                  boolean primaryChanged = clickChanged | composer.changed(primaryAction);
                  Function0 secondaryAction = this.secondaryAction;
                  boolean secondaryChanged = primaryChanged | composer.changed(secondaryAction);
                  Object handler = composer.rememberedValue();
                  List categoryKeys = this.categoryKeys;
                  if(secondaryChanged || handler == empty) {
                     handler = new CategoryClickHandler(onCategoryClick, index, primaryAction, secondaryAction, categoryKeys, titleState);
                     composer.updateRememberedValue(handler);
                  }

                  // Clickable wraps the painted card before padding is applied, so the 12 padding
                  // lies inside the clickable area. The test tag joins the prefix with the
                  // category key, so a key k gives mobile-category-k.
                  Modifier cardContent = TestTagKt.testTag(UiKit.padding(UiKit.clickable(
                        cardModifier, interactionSource, (Function0)handler), 12.0F),
                        "mobile-category-" + categoryKeys.get(index));
                  Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                  // The card's inner row centres its children vertically with spacing of 16: the
                  // icon, then a weighted text column, then a chevron.
                  MeasurePolicy cardPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(16.0F), centerVertically, composer, 54);
                  int cardKeyHash = composer.getCompoundKeyHash();
                  CompositionLocalMap cardContext = composer.getCurrentCompositionLocalMap();
                  Modifier cardMaterialized = ComposedModifierKt.materializeModifier(composer, cardContent);
                  composer.startReusableNode();
                  if(composer.getInserting()) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }

                  ComposeUpdater.set(setMeasurePolicy, composer, cardPolicy);
                  ComposeUpdater.set(setLocals, composer, cardContext);
                  ComposeUpdater.setKeyHash(cardKeyHash, composer, setKeyHash, composer);
                  ComposeUpdater.set(setModifier, composer, cardMaterialized);
                  // The icon size is 20 in compact mode and 34 otherwise.
                  StreamSettingsKt.IconImage(((Number)this.categoryIcons.get(index)).intValue(), UiKit.size(base, isCompact ? 20.0F : 34.0F),
                        highlighted ? contentColor : UiKit.CONTENT, composer, 0, 0);
                  Modifier weight = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
                  // The text column takes the remaining width through a filling weight and stacks
                  // the title over the description, starting from the top start.
                  MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                  int columnKeyHash = composer.getCompoundKeyHash();
                  CompositionLocalMap columnContext = composer.getCurrentCompositionLocalMap();
                  Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weight);
                  composer.startReusableNode();
                  if(composer.getInserting()) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }

                  ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                  ComposeUpdater.set(setLocals, composer, columnContext);
                  ComposeUpdater.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
                  ComposeUpdater.set(setModifier, composer, columnModifier);
                  // The title is semibold at 16 sp in compact mode or 24 sp otherwise. The
                  // description below it is 12 or 14 sp, and both use contentColor.
                  UiKit.text((String)categoryTitles.get(index), null, contentColor, isCompact ? UiKit.sp(16) : UiKit.sp(24),
                        FontWeight.Companion.getSemiBold(), null, 0L, 0, composer, 0);
                  UiKit.text((String)this.categoryDescriptions.get(index), null, contentColor, UiKit.sp(isCompact ? 12 : 14), null,
                        null, 0L, 0, composer, 0);
                  // Closes the text column, so the chevron that follows is added to the card row.
                  composer.endNode();
                  StreamSettingsKt.IconImage(R.drawable.lucide_chevron_right, null, contentColor, composer, 0, 2);
                  // Closes the card node opened in this loop iteration.
                  composer.endNode();
               }

               // Closes the row's card group and then the row node itself.
               composer.endReplaceGroup();
               composer.endNode();
            }

            composer.endReplaceGroup();
         } else {
            // The movable group is keyed by the section name, so each section composes under its
            // own identity and its remembered state is not carried over to another section.
            composer.startReplaceGroup(703540770);
            composer.startMovableGroup(577565025, titleState.getValue());
            String section = (String)titleState.getValue();
            StreamingSettings streamType = this.streamType;
            JSONObject config = this.config;
            // onSettingsChange is handed to CategorySettings unchanged, together with the current
            // stream type and config.
            StreamSettingsKt.CategorySettings(section, streamType, config, onSettingsChange, composer, 0);
            // The save status and the action row appear only on wide layouts, and only for
            // sections other than "input" and "audio".
            if(!isCompact && !Intrinsics.areEqual((String)titleState.getValue(), "input") && !Intrinsics.areEqual((String)titleState.getValue(), "audio")) {
               composer.startReplaceGroup(724790557);
               StreamingSettings savedStreamType = this.savedStreamType;
               // The status uses the key "stream_saved" when the current stream type equals the
               // saved one, and "stream_next_session" otherwise. The comparison also accepts nulls
               // on either side.
               UiKit.text(MediaUtils.getLocalizedString(Intrinsics.areEqual(streamType, savedStreamType) ? "stream_saved" : "stream_next_session"), null,
                     0L, UiKit.sp(13), null, null, 0L, 0, composer, 0);
               // The content lambda is remembered under a fixed key and receives the current
               // actions, the enabled flag, both stream types and the config. The row's spacing
               // values are 12 and 8.
               UiKit.flowRow(SizeKt.fillMaxWidth(base, 1.0F), 12.0F, 8.0F,
                     (Function3) ComposableLambdaKt.rememberComposableLambda(526017865, true, new HelpDialogContent(optionsAction, optionsEnabled, streamType,
                     savedStreamType, config, optionsConfirm), composer, 54), composer, 0);
               composer.endReplaceGroup();
            } else {
               // The empty replace group keeps the group layout parallel to the other branch, so a
               // change in the condition swaps whole groups.
               composer.startReplaceGroup(725287394);
               composer.endReplaceGroup();
            }

            composer.endMovableGroup();
            composer.endReplaceGroup();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
