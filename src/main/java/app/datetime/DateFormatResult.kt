package app.datetime

// Result type
data class DateFormatResult(val prettyText: String, val timeZoneId: String)
