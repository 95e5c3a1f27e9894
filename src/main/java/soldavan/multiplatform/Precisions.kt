package soldavan.multiplatform

// The revenue precisions the network utils map their SDK values to, numbered as app.ads6's
// UnknownPrecision, EstimatedPrecision, PrecisePrecision and PublisherPrecision.
object UNKNOWN : Precision(0)
object ESTIMATED : Precision(1)
object PRECISE : Precision(3)
object PUBLISHER_PROVIDED : Precision(4)
