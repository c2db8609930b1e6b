package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class HelpDialogContent implements ContentRenderer {
   public final int kind;
   public final Object host;
   public final boolean remote;
   public final Object content;
   public final Object stateA;
   public final Object stateB;
   public final Object dataObject;

   public HelpDialogContent(Condition host, boolean remote, SessionParams stateA, SessionParams stateB, JSONObject dataObject, Condition content) {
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
      Object content = this.content;
      Object dataObject = this.dataObject;
      Object stateB = this.stateB;
      Object stateA = this.stateA;
      Object host = this.host;
      switch (this.kind) {
         case 0: {
            PanelState panelState = (PanelState) host;
            ArrayList items = (ArrayList) stateA;
            List entries = (List) stateB;
            IndexState indexState = (IndexState) dataObject;
            MutableState selection = (MutableState) content;
            ConstraintsScope scope = (ConstraintsScope) scopeParam;
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            if ((changed & 6) == 0) {
               changed |= !composer.f(scope) ? 2 : 4;
            }

            if (composer.R(changed & 1, (changed & 0x13) != 18)) {
               boolean remote = this.remote;
               boolean wide = false;
               if (remote) {
                  composer.a0(-634422833);
                  wide = DpMath.compare(scope.getWidth(), ((DisplayDensity) composer.j(CompositionLocals.localDensity)).getDensity() * 560.0F) >= 0;
                  composer.p(false);
               } else {
                  composer.a0(1807729894);
                  composer.p(false);
               }

               int columnCount = wide ? 2 : 1;
               Defaults.SectionHeader(panelState, SizeModifiers.FULL_SIZE, 0L,
                     ComposableLambdas.rememberLambda(-1000117205, new ThumbLambda(panelState, items, columnCount, remote, entries, indexState, selection), composer),
                     composer, 3120, 4);
            } else {
               composer.U();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            SourceList sourceList = (SourceList) host;
            MutableState helpState = (MutableState) content;
            CallbackHolder focusHolder = (CallbackHolder) stateA;
            CallbackHolder keyHolder = (CallbackHolder) stateB;
            Condition onClose = (Condition) dataObject;
            LayoutScope scope = (LayoutScope) scopeParam;
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            if ((changed & 6) == 0) {
               changed |= !composer.f(scope) ? 2 : 4;
            }

            if (composer.R(changed & 1, (changed & 0x13) != 18)) {
               BaseModifier base = BaseModifier.INSTANCE;
               boolean remote = this.remote;
               if (sourceList != null) {
                  composer.a0(1225916125);
                  boolean stateChanged = composer.f(helpState);
                  Object remembered = composer.O();
                  if (stateChanged || remembered == EmptyValueSentinel.VALUE) {
                     remembered = new StateFlagSetter(helpState, 15);
                     composer.k0(remembered);
                  }

                  Condition onBack = (Condition) remembered;
                  ModifierChain2 backModifier = MediaUtils.withHolder(SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2), focusHolder);
                  HostScreenKt.StatusCard(remote, onBack,
                        TypefaceFactory.testTag(remote ? PairingParser.withCallback(backModifier, new IndexedCallback(2, keyHolder)) : backModifier, "help-back"),
                        false, false, false, true, false, TypefaceFactory.backIcon, composer, 807075840, 408);
                  composer.p(false);
               } else {
                  composer.a0(1226352450);
                  String title = MediaUtils.getLocalizedString(remote ? "help_remote" : "");
                  TextModifier textModifier = new TextModifier();
                  long color = ColorLong.MUTED;
                  LogTag fontFamily = TvPairingScreenKt.OutfitFontFamily;
                  SettingRow.Label(title, textModifier, color, JsonRequests.sp(12), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        1576320, 0, 130992);
                  composer.p(false);
               }

               ModifierChain2 closeModifier = SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2);
               HostScreenKt.StatusCard(remote, onClose,
                     TypefaceFactory.testTag(remote && sourceList != null ? PairingParser.withCallback(closeModifier, new IndexedCallback(2, keyHolder)) : closeModifier, "help-close"),
                     false, false, false, true, false, TypefaceFactory.closeIcon, composer, 807075840, 408);
            } else {
               composer.U();
            }

            return Unit.INSTANCE;
         }
         default: {
            LayoutScope scope = (LayoutScope) scopeParam;
            Composer composer = (Composer) composerParam;
            int changed = (Integer) changedParam;
            if (composer.R(changed & 1, (changed & 0x11) != 16)) {
               StreamSettingsKt.ActionButtonRow(48, 4, (Condition) host, composer, MediaUtils.getLocalizedString("stream_reset"), "stream-reset", false);
               boolean canApply;
               if (!this.remote && !Objects2.positiveInfinity1D((SessionParams) stateA, (SessionParams) stateB) && ((SessionParams) stateA).canReuseFor((SessionParams) stateB, (JSONObject) dataObject)) {
                  canApply = true;
               } else {
                  canApply = false;
               }

               StreamSettingsKt.ActionButtonRow(48, 0, (Condition) content, composer, MediaUtils.getLocalizedString("stream_apply"), "stream-apply", canApply);
            } else {
               composer.U();
            }

            return Unit.INSTANCE;
         }
      }
   }

   public HelpDialogContent(SourceList host, boolean remote, MutableState content, CallbackHolder stateA, CallbackHolder stateB, Condition dataObject) {
      this.kind = 1;
      this.host = host;
      this.remote = remote;
      this.content = content;
      this.stateA = stateA;
      this.stateB = stateB;
      this.dataObject = dataObject;
   }

   public HelpDialogContent(boolean remote, PanelState host, ArrayList stateA, List stateB, IndexState dataObject, MutableState content) {
      this.kind = 0;
      this.remote = remote;
      this.host = host;
      this.stateA = stateA;
      this.stateB = stateB;
      this.dataObject = dataObject;
      this.content = content;
   }
}
