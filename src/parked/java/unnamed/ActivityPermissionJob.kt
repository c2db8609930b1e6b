package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import java.util.concurrent.CancellationException

/**
 * Cancellation is rethrown so the coroutine still cancels. Other failures show an empty list with
 * the error message or a localized fallback. The flag resets on every path.
 */
suspend fun runPermissionCheck(activity:Activity,installed:Boolean,checkingRef:ObservableState<Boolean>,grantingRef:ObservableState<Boolean>,permissionCheckedRef:ObservableState<Boolean>){try{val items=EqualityPolicy.POLICY_16.getHelper(activity).permissionChecker.check(installed);LayoutNodes.setStatusMessage(activity,checkingRef,grantingRef,items,null)}catch(e:CancellationException){throw e}catch(e:Exception){LayoutNodes.setStatusMessage(activity,checkingRef,grantingRef, emptyList(),e.message ?: MediaUtils.getLocalizedString("android_37"))} finally{permissionCheckedRef.value=false}}

/**
 * Restart runs only if the draft still equals what was saved, so edits made during the save skip
 * it. A false result and an exception show the same toast.
 */
suspend fun saveSettings(latest:StreamingSettings,installed:Boolean,restartAction:ActivityTask,activity:Context,savedRef:ObservableState<StreamingSettings>,draftRef:ObservableState<StreamingSettings>,restartRequiredRef:ObservableState<Boolean>,savingRef:ObservableState<Boolean>){try{val ok:Boolean=CheckHelper.dispatchAndAwait(ThreadPool.io, AsyncActionContinuation(latest,activity,null,9)); if(ok){savedRef.value=latest;if(installed&&draftRef.value==latest){restartRequiredRef.value=false;restartAction.get()}}else Toast.makeText(activity,MediaUtils.getLocalizedString("settings_save_failed"),Toast.LENGTH_LONG).show()}catch(e:CancellationException){throw e}catch(_:Exception){Toast.makeText(activity,MediaUtils.getLocalizedString("settings_save_failed"),Toast.LENGTH_LONG).show()} finally{savingRef.value=false}}
