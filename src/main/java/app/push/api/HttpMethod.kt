/*
 * Enumerates the two HTTP verbs, GET and POST, that a request can use.
 */
package app.push.api

enum class HttpMethod {
    GET,
    POST
}
