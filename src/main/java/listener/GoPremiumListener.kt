package listener

/**
 * Told when the reader taps the go-premium snackbar; the starting point names where the
 * subscription flow began.
 */
fun interface GoPremiumListener {
    fun onGoPremium(subscriptionStartingPoint: String)
}
