package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Composable showing either the category cards or, once a title is chosen, that section's
 * settings.
 */
public final class CategoryListPanel implements ComposeFunction {
   public final boolean isCompact;
   public final StreamingSettings streamType;
   public final JSONObject config;
   public final Dispatcher onSettingsChange;
   public final StreamingSettings savedStreamType;
   public final MutableState titleState;
   public final List categoryAnimations;
   public final Dispatcher onCategoryClick;
   public final ActivityTask primaryAction;
   public final ActivityTask secondaryAction;
   public final List categoryKeys;
   public final List categoryIcons;
   public final List categoryTitles;
   public final List categoryDescriptions;
   public final ActivityTask optionsAction;
   public final boolean optionsEnabled;
   public final ActivityTask optionsConfirm;

   public CategoryListPanel(boolean isCompact, StreamingSettings streamType, JSONObject config, Dispatcher onSettingsChange,
         StreamingSettings savedStreamType, MutableState titleState, List categoryAnimations, Dispatcher onCategoryClick,
         ActivityTask primaryAction, ActivityTask secondaryAction, List categoryKeys, List categoryIcons,
         List categoryTitles, List categoryDescriptions, ActivityTask optionsAction, boolean optionsEnabled,
         ActivityTask optionsConfirm) {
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
   public final Object render(Object scopeArg, Object composerArg, Object changedArg) {
      UpdaterKey setModifier = CompositionKeys.SET_MODIFIER;
      UpdaterKey setKeyHash = CompositionKeys.SET_KEY_HASH;
      UpdaterKey setLocals = CompositionKeys.SET_LOCALS;
      UpdaterKey setMeasurePolicy = CompositionKeys.SET_MEASURE_POLICY;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The body runs unless the composer allows skipping. The else branch skips to the group end
      // to keep the groups balanced.
      if(composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
         MutableState titleState = this.titleState;
         String title = (String)titleState.getValue();
         BoxScope base = BoxScope.INSTANCE;
         boolean isCompact = this.isCompact;
         // A null title shows the card grid. A non-null title names the settings section to open.
         if(title == null) {
            composer.startGroup(722976468);
            // Compact layout shows two rows of two categories, otherwise three columns of pairs
            List rows;
            if(isCompact) {
               rows = ListFactory.listOf(new List[]{ListFactory.listOf(new Integer[]{0, 1}), ListFactory.listOf(new Integer[]{2, 3})});
            } else {
               // IntRange(0, 2) is inclusive, giving the rows [0,3], [1,4] and [2,5]. The key,
               // icon, title, description and animation lists need six entries, or four in compact
               // mode.
               IntProgression range = new IntRange(0, 2, 1);
               ArrayList pairs = new ArrayList<>(ListSizes.collectionSize(range));
               Iterator iterator = range.iterator();
               while(((IntIterator)iterator).hasNextFlag) {
                  Integer[] pair = new Integer[2];
                  int first = ((IntIteratorNext)iterator).nextInt();
                  pair[0] = first;
                  pair[1] = first + 3;
                  pairs.add(ListFactory.listOf(pair));
               }
               rows = pairs;
            }

            for(List row : (List<List>)rows) {
               Image2 rowPolicy = SettingsModifiers.rememberPadding(new Stroke(18.0F, new Logger2()), CompositionKeys.TOP, composer, 6);
               int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
               CompositionContext rowContext = composer.currentContext();
               LayoutModifier rowModifier = JsonCanonicalizer.rememberWithKey(composer, base);
               // A new node is created while inserting and the existing one reused otherwise. The
               // setters below must run in both cases.
               composer.startNode();
               boolean inserting = composer.inserting;
               NodeFactory constructor = ComposerKeys.CONSTRUCTOR;
               if(inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
               ComposeUpdater.set(setLocals, composer, rowContext);
               Strings.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
               ComposeUpdater.set(setModifier, composer, rowModifier);
               // This group is closed after the card loop, before the row node ends.
               composer.startGroup(949145725);

               for(Number number : (List<Number>)row) {
                  int index = number.intValue();
                  Object remembered = composer.rememberedValue();
                  Sentinel empty = ComposerSentinel.EMPTY;
                  // The interaction source is remembered per card, so the pressed state survives
                  // recomposition.
                  if(remembered == empty) {
                     remembered = Strings.newInteractionSource(composer);
                  }

                  InteractionSource interactionSource = (InteractionSource)remembered;
                  StateFlow pressed = StreamingUtils.rememberDerivedState(interactionSource, composer, 6);
                  // The press highlight applies only in compact mode.
                  boolean highlighted = isCompact && (Boolean)pressed.getValue();
                  long contentColor = highlighted ? BoxLayout.SELECTED_CONTENT : ColorUtils.DEFAULT_COLOR;
                  LayoutModifier cardModifier = IntRange2.background(ClipModifiers.clip(Modifiers.minHeight(
                        MediaUtils.withCaption(new PaddingHolder(1.0F, true), (CallbackHolder)categoryAnimations.get(index)),
                        isCompact ? 64.0F : 72.0F, 0.0F, 2), Dp2.rounded(14.0F)),
                        highlighted ? BoxLayout.SELECTED_BACKGROUND : PlayerUi.SURFACE_COLOR, ShapeDefaults.RECTANGLE);
                  Indication indication = (Indication)composer.consume(IndicationKeys.LOCAL);
                  Dispatcher onCategoryClick = this.onCategoryClick;
                  // The non-short-circuit | makes every changed() call run on each composition,
                  // keeping the remembered slots in the same order.
                  boolean clickChanged = composer.changed(onCategoryClick) | composer.changedInt(index);
                  ActivityTask primaryAction = this.primaryAction;
                  boolean primaryChanged = clickChanged | composer.changed(primaryAction);
                  ActivityTask secondaryAction = this.secondaryAction;
                  boolean secondaryChanged = primaryChanged | composer.changed(secondaryAction);
                  Object handler = composer.rememberedValue();
                  List categoryKeys = this.categoryKeys;
                  // The handler is rebuilt only when the click dispatcher, the index or either
                  // action changed, or on first composition.
                  if(secondaryChanged || handler == empty) {
                     handler = new CategoryClickHandler(onCategoryClick, index, primaryAction, secondaryAction, categoryKeys, titleState);
                     composer.updateRememberedValue(handler);
                  }

                  LayoutModifier cardContent = TypefaceFactory.withTestTag(ModifierFactory.padding(StreamingUtils.addSelectableModifier(
                        cardModifier, interactionSource, indication, false, null, (ActivityTask)handler, 28), 12.0F),
                        "mobile-category-" + categoryKeys.get(index));
                  VerticalAlignment centerVertically = CompositionKeys.CENTER_VERTICALLY;
                  Image2 cardPolicy = SettingsModifiers.rememberPadding(new Stroke(16.0F, new Logger2()), centerVertically, composer, 54);
                  int cardKeyHash = Long.hashCode(composer.compoundKeyHash);
                  CompositionContext cardContext = composer.currentContext();
                  LayoutModifier cardMaterialized = JsonCanonicalizer.rememberWithKey(composer, cardContent);
                  composer.startNode();
                  if(composer.inserting) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }

                  ComposeUpdater.set(setMeasurePolicy, composer, cardPolicy);
                  ComposeUpdater.set(setLocals, composer, cardContext);
                  Strings.setKeyHash(cardKeyHash, composer, setKeyHash, composer);
                  ComposeUpdater.set(setModifier, composer, cardMaterialized);
                  // The icon is 20 wide in compact mode and 34 otherwise. It is tinted only while
                  // highlighted.
                  StreamSettingsKt.icon(((Number)this.categoryIcons.get(index)).intValue(), Modifiers.size(base, isCompact ? 20.0F : 34.0F),
                        highlighted ? contentColor : PlayerUi.CONTENT_COLOR, composer, 0, 0);
                  PaddingHolder weight = new PaddingHolder(1.0F, true);
                  ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, CompositionKeys.START, composer, 0);
                  int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                  CompositionContext columnContext = composer.currentContext();
                  LayoutModifier columnModifier = JsonCanonicalizer.rememberWithKey(composer, weight);
                  composer.startNode();
                  if(composer.inserting) {
                     composer.createNode(constructor);
                  } else {
                     composer.useNode();
                  }

                  ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                  ComposeUpdater.set(setLocals, composer, columnContext);
                  Strings.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
                  ComposeUpdater.set(setModifier, composer, columnModifier);
                  TextKt.text((String)categoryTitles.get(index), null, contentColor, isCompact ? TextUnits.sp(16) : TextUnits.sp(24),
                        FontFamilyRef.TITLE, null, 0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058);
                  TextKt.text((String)this.categoryDescriptions.get(index), null, contentColor, TextUnits.sp(isCompact ? 12 : 14), null,
                        null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122);
                  // This closes the text column node. The end after the chevron closes the card
                  // node.
                  composer.end(true);
                  StreamSettingsKt.icon(R.drawable.lucide_chevron_right, null, contentColor, composer, 0, 2);
                  composer.end(true);
               }

               // Closes the row group, then the row node.
               composer.end(false);
               composer.end(true);
            }

            composer.end(false);
         } else {
            composer.startGroup(703540770);
            // Keyed by the section name, so switching sections replaces the panel's state instead
            // of reusing it.
            composer.startMovableGroup(577565025, (String)titleState.getValue());
            String section = (String)titleState.getValue();
            StreamingSettings streamType = this.streamType;
            JSONObject config = this.config;
            StreamSettingsKt.settingsPanel(section, streamType, config, onSettingsChange, composer, 0);
            // The save notice and options appear only in non-compact mode, and not for the "input"
            // or "audio" sections.
            if(!isCompact && !Checks.areEqual((String)titleState.getValue(), "input") && !Checks.areEqual((String)titleState.getValue(), "audio")) {
               composer.startGroup(724790557);
               StreamingSettings savedStreamType = this.savedStreamType;
               // Shows "stream_saved" when the current settings equal the saved ones, and
               // "stream_next_session" otherwise.
               TextKt.text(MediaUtils.getText(Checks.areEqual(streamType, savedStreamType) ? "stream_saved" : "stream_next_session"), null,
                     0L, TextUnits.sp(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
               TextUnits.flowRow(Modifiers.fillWidth(base, 1.0F), new Stroke(12.0F, new Logger2()), new Stroke(8.0F, new Logger2()), null,
                     0, 0, ComposableLambdas.lambda(526017865, new StreamOptionsContent(optionsAction, optionsEnabled, streamType,
                     savedStreamType, config, optionsConfirm), composer), composer, 1573302, 56);
               composer.end(false);
            } else {
               // This empty group keeps the group structure the same in both branches.
               composer.startGroup(725287394);
               composer.end(false);
            }

            composer.end(false);
            // Closes the movable group, then the outer section group.
            composer.end(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
