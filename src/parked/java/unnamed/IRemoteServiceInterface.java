/*
 * A Binder interface whose methods each ask the remote side to create an object from one or more
 * ObjectWrapper arguments. Nine of its twelve methods also take a RemoteCreator and a trailing
 * int. Three sized-manager variants additionally take an AdSizeInfo and a string.
 * createPairedDelegate takes two wrappers, and createWrapperService takes a wrapper alone.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteServiceInterface extends IInterface {
    SizedManager createSizedManager(ObjectWrapper objectWrapper, AdSizeInfo adSizeInfo, String str, RemoteCreator creator, int i);

    SizedManager createAlternateSizedManager(ObjectWrapper objectWrapper, AdSizeInfo adSizeInfo, String str, RemoteCreator creator, int i);

    SizedManager createSecondarySizedManager(ObjectWrapper objectWrapper, AdSizeInfo adSizeInfo, String str, RemoteCreator creator, int i);

    NamedLoader createNamedLoader(ObjectWrapper objectWrapper, String str, RemoteCreator creator, int i);

    RemoteHandler createRemoteHandler(ObjectWrapper objectWrapper, RemoteCreator creator, int i);

    OfflineUtilsInterface createOfflineUtils(ObjectWrapper objectWrapper, RemoteCreator creator, int i);

    VersionedService createVersionedService(ObjectWrapper objectWrapper, int i);

    CreatorService createCreatorService(ObjectWrapper objectWrapper, RemoteCreator creator, int i);

    PairedDelegate createPairedDelegate(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2);

    NamedBuilder createNamedBuilder(ObjectWrapper objectWrapper, String str, RemoteCreator creator, int i);

    RemoteProvider createRemoteProvider(ObjectWrapper objectWrapper, RemoteCreator creator, int i);

    WrapperService createWrapperService(ObjectWrapper objectWrapper);
}
