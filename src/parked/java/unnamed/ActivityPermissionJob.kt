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
