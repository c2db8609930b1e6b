package unnamed

import org.json.JSONObject

/** An event a transport hands to its session, with the stream it opened if any. */
class EventMessage(val event: JSONObject, val pipe: TlsStreamWriter?)
