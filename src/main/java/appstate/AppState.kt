package appstate

/** The kind of ad sources a request asks for. */
enum class AppState(val type: Int) {
    Normal(0),
    Bidding(1)
}
