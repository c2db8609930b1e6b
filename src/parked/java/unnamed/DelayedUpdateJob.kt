package unnamed

/**
 * Forwards the stored request and the caller's deadline to requestConnection.
 */
class DelayedUpdateJob(private val manager:PlayerSessionManager,private val device:Device,private val settings:StreamingSettings,private val attempt:Int,private val instanceId:String,private val pairing:Pairing){suspend operator fun invoke(deadlineNs:Long){manager.requestConnection(deadlineNs,device,settings,attempt,instanceId,null,pairing)}}
