package calls

/** Remembers whether the app has sent the user to the dialer. */
object CallRecorder {
    var isCallShown = false
        private set

    fun showCall(shown: Boolean) {
        isCallShown = shown
    }
}
