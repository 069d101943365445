/*
 * Exception for null result data; its default message advises a Unit success instead.
 */
package com.melvinia.mobile.lib.app.domain.result

public class NullHsResultException(
    message: String =
        "Expected non-null result data is null! " +
            "Please return a successful result type of Unit if the use case does not return any data",
) : Exception(message, null)
