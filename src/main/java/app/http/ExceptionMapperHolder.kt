/*
 * Holds one API error mapper as a public read-only property.
 */
package app.http

import app.api.errors.ApiErrorMapper

class ExceptionMapperHolder(
    val melviNiaApiExceptionMapper: ApiErrorMapper
)
