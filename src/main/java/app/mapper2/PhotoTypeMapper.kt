/*
 * Translates the API photo source enum into the matching domain enum, one value to one value.
 */
package app.mapper2

import com.melvinia.api.model.response.customer.PhotoTypeApi
import com.melvinia.domain.model.customer.PhotoType

class PhotoTypeMapper {

    fun toPhotoType(apiPhotoType: PhotoTypeApi): PhotoType {
        // The when expression has no else branch, so any new PhotoTypeApi value stops compilation
        // until a branch is added here.
        return when (apiPhotoType) {
            PhotoTypeApi.GRAVATAR -> PhotoType.GRAVATAR
            PhotoTypeApi.TWITTER -> PhotoType.TWITTER
            PhotoTypeApi.FACEBOOK -> PhotoType.FACEBOOK
            PhotoTypeApi.GOOGLE_PROFILE -> PhotoType.GOOGLE_PROFILE
            PhotoTypeApi.GOOGLE_PLUS -> PhotoType.GOOGLE_PLUS
            PhotoTypeApi.LINKEDIN -> PhotoType.LINKEDIN
            PhotoTypeApi.UNKNOWN -> PhotoType.UNKNOWN
        }
    }
}
