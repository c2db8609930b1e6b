package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restart runs only if the draft still equals what was saved, so edits made during the save skip
 * it. A false result and an exception show the same toast.
 */
suspend fun saveSettings(latest:StreamingSettings,installed:Boolean,restartAction:() -> Unit,activity:Context,savedRef:MutableState<StreamingSettings>,draftRef:MutableState<StreamingSettings>,restartRequiredRef:MutableState<Boolean>,savingRef:MutableState<Boolean>){try{val ok:Boolean=withContext(Dispatchers.IO) { AsyncActionContinuation(latest,activity,null,9).invokeSuspend(Unit) as Boolean }; if(ok){savedRef.value=latest;if(installed&&draftRef.value==latest){restartRequiredRef.value=false;restartAction()}}else Toast.makeText(activity,MediaUtils.getLocalizedString("settings_save_failed"),Toast.LENGTH_LONG).show()}catch(e:CancellationException){throw e}catch(_:Exception){Toast.makeText(activity,MediaUtils.getLocalizedString("settings_save_failed"),Toast.LENGTH_LONG).show()} finally{savingRef.value=false}}

/**
 * The stream settings apply job (ComposeSettingsItems.maybeLoadSettings launches it): saves the
 * edited settings and updates the sheet's loaded, edited, confirmation and applying states
 * (saveSettings); the rest of the first commit's ActivityPermissionJob.kt stays parked.
 */
class ActivityPermissionJob(
    private val latest: StreamingSettings,
    private val installed: Boolean,
    private val restartAction: () -> Unit,
    private val activity: Context,
    private val savedRef: MutableState<StreamingSettings>,
    private val draftRef: MutableState<StreamingSettings>,
    private val restartRequiredRef: MutableState<Boolean>,
    private val savingRef: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveSettings(latest, installed, restartAction, activity, savedRef, draftRef, restartRequiredRef, savingRef)
    }
}
