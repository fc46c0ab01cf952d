/*
 * A server answer that, besides the BaseResponse flags, may carry a session id under auth.
 */
package com.norneno.data.ws.response

class AuthResponse : BaseResponse() {
    val auth: Auth? = null

    class Auth(val sessionId: String? = null)
}
