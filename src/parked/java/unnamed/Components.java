/*
 * Builds one shared set of service and state objects and exposes them through the eagerly created
 * INSTANCE. The constructor first creates every object into locals, passing each one a fixed
 * integer argument. It sets the starting fields of the plain state holders and chooses a
 * PlatformCompat implementation from the running SDK level. Only then does it copy everything into
 * final fields. The same type is built more than once with different arguments where several
 * separate instances are wanted, such as the primary, secondary and tertiary mode services.
 */
package unnamed;

import android.os.Build;

public final class Components {

   public final ServiceSelector primarySelector;

   public final TaggedService taggedService;

   public final CoreService coreService;

   public final ModeService primaryModeService;

   public final RegistryService registryService;

   public final PlatformCompat platformCompat;

   public final SessionLock sessionLock;

   public final RequestService requestService;

   public final AudioSettings audioSettings;

   public final BatchService batchService;

   public final DefaultService defaultService;

   public final TimeTracker timeTracker;

   public final EventService primaryEventService;

   public final FeatureService featureService;

   public final OptionsService optionsService;

   public final ContinuationOwner continuationOwner;

   public final ModeService secondaryModeService;

   public final MessageService messageService;

   public final LoadError loadError;

   public final CachedState cachedState;

   public final ServiceSelector secondarySelector;

   public final EventService secondaryEventService;

   public final TaskRunner taskRunner;

   public final ValueService valueService;

   public final ExposureReporter exposureReporter;

   public final QueueService queueService;

   public final TaskCollection taskCollection;

   public final ModeService tertiaryModeService;

   /**
    * Created during class initialization. If any constructor below throws, initialization fails
    * with ExceptionInInitializerError and the class cannot be used.
    */
   public static final Components INSTANCE = new Components();

   public Components() {
      ServiceSelector primarySelector = new ServiceSelector(17);
      TaggedService taggedService = new TaggedService(15, (byte)0);
      CoreService coreService = new CoreService();
      ModeService primaryModeService = new ModeService(14);
      RegistryService registryService = new RegistryService();
      // Typed as Object so each branch can assign a different subclass. The cast when it is stored
      // into the field requires every one of those classes to be a PlatformCompat.
      Object platformCompat;
      // picks the implementation matching the running API level
      if (Build.VERSION.SDK_INT >= 30) {
         // The checks run from the highest level down, so the first match wins. For example, SDK
         // 33 takes the API 30 class, SDK 29 the API 28 class, SDK 27 the API 26 class, and SDK 25
         // the base class.
         platformCompat = new PlatformCompatApi30(7);
      } else if (Build.VERSION.SDK_INT >= 28) {
         platformCompat = new PlatformCompatApi28(7);
      } else if (Build.VERSION.SDK_INT >= 26) {
         platformCompat = new PlatformCompatApi26(7);
      } else {
         platformCompat = new PlatformCompat(7);
      }

      SessionLock sessionLock = new SessionLock(6);
      RequestService requestService = new RequestService();
      AudioSettings audioSettings = new AudioSettings();
      // Audio starts unmuted at full volume, 1.0.
      audioSettings.muted = false;
      audioSettings.volume = 1.0F;
      BatchService batchService = new BatchService(3);
      TimeTracker timeTracker = new TimeTracker();
      // Zero marks that no time has been recorded yet.
      timeTracker.lastTime = 0L;
      EventService primaryEventService = new EventService(14);
      FeatureService featureService = new FeatureService();
      OptionsService optionsService = new OptionsService();
      ContinuationOwner continuationOwner = new ContinuationOwner(19, (byte)0);
      ModeService secondaryModeService = new ModeService(6);
      MessageService messageService = new MessageService(26);
      CachedState cachedState = new CachedState();
      // Every field is cleared so the holder starts unloaded, with no key, callback or source.
      cachedState.value = null;
      cachedState.loaded = false;
      cachedState.key = null;
      cachedState.callback = null;
      cachedState.source = null;
      LoadError loadError = new LoadError(3);
      ServiceSelector secondarySelector = new ServiceSelector(22);
      EventService secondaryEventService = new EventService(26);
      TaskRunner taskRunner = new TaskRunner(17);
      ValueService valueService = new ValueService(15);
      ExposureReporter exposureReporter = new ExposureReporter();
      QueueService queueService = new QueueService();
      TaskCollection taskCollection = new TaskCollection();
      ModeService tertiaryModeService = new ModeService(8);
      // Fields are assigned only after every object has been built, so a failing constructor
      // leaves none of them set. The assignment order need not match the construction order.
      this.primarySelector = primarySelector;
      this.taggedService = taggedService;
      this.coreService = coreService;
      this.primaryModeService = primaryModeService;
      this.registryService = registryService;
      this.platformCompat = (PlatformCompat)platformCompat;
      this.sessionLock = sessionLock;
      this.requestService = requestService;
      this.audioSettings = audioSettings;
      this.batchService = batchService;
      // Reuses the existing DefaultService singleton instead of creating a new object.
      this.defaultService = DefaultService.INSTANCE;
      this.timeTracker = timeTracker;
      this.primaryEventService = primaryEventService;
      this.featureService = featureService;
      this.optionsService = optionsService;
      this.continuationOwner = continuationOwner;
      this.secondaryModeService = secondaryModeService;
      this.messageService = messageService;
      this.loadError = loadError;
      this.cachedState = cachedState;
      this.secondarySelector = secondarySelector;
      this.secondaryEventService = secondaryEventService;
      this.taskRunner = taskRunner;
      this.valueService = valueService;
      this.exposureReporter = exposureReporter;
      this.queueService = queueService;
      this.taskCollection = taskCollection;
      this.tertiaryModeService = tertiaryModeService;
   }
}
