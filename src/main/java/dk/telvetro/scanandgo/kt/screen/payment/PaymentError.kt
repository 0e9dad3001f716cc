/*
 * Lists the payment failure reasons that PaymentPresenterView.onPaymentError passes to the screen.
 * Most constants are fixed codes, and CustomError sits among them. Each constant also carries a
 * text field that callers can fill in.
 */
package dk.telvetro.scanandgo.kt.screen.payment

enum class PaymentError {
    NetworkError,
    UnknownError,
    OrderAlreadyPaid,
    MeebackendDownError,
    BamboraUnresponsiveError,
    TerminalInactiveError,
    BamboraError116,
    BamboraError106,
    BamboraError121,
    BamboraError210,
    BamboraError100,
    BamboraError102,
    BamboraError945,
    BamboraError907,
    BamboraError13,
    BamboraError200,
    BamboraError208,
    OrderAmountMismatch,
    BasketAmountMismatch,
    CardNotExist,
    InvalidMemberId,
    ItemQuantityLimitExceeded,
    MaximumBasketPriceExceeded,
    BasketUpdateAfterPaymentDenied,
    VikingBasketApiError,
    Security3DError,
    PaymentInProgressWithOtherPaymentMeans,
    NetAxeptError14,
    NetAxeptError84,
    NetAxeptError98,
    NetAxeptError51,
    NetAxeptErrorMZ,
    NetAxeptError33,
    NetAxeptErrorCancel,
    CustomError,
    NetAxeptErrorT1,
    NetAxeptError54,
    NetAxeptError43,
    NetAxeptError41,
    NetAxeptError5,
    NetworkPrePaymentError;

    /**
     * Enum constants are singletons, so this var is process-wide mutable state: text set on a
     * constant stays on it for every later use of that constant until it is overwritten.
     */
    var customText: String? = null
}
