/*
 * Response payload of the token refresh request, holding the issued token.
 */
package jalrorix.booksdk.sdk.model

data class SdkTokenModel(val token: String)
