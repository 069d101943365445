/*
 * Decodes SVG data into an image for the Coil loader. A nested factory chooses this decoder when
 * the MIME type or the content marks the source as SVG, passing its flags unchanged to each
 * decoder. decodeImage then parses the source, works out an intrinsic size, fits that size to the
 * requested one and renders. Decoding is blocking work run inside runInterruptible, so coroutine
 * cancellation can interrupt it.
 */
package app.beacon.image

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.request.maxBitmapSize
import coil3.size.isOriginal
import coil3.toBitmap

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt

import kotlinx.coroutines.runInterruptible

import rendering.SvgParser
import rendering.density

class SvgDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val useViewBox: Boolean,
    private val cropToBounds: Boolean,
    private val scaleByDensity: Boolean,
) : Decoder {

    class SvgDecoderFactory(
        private val useViewBox: Boolean = true,
        private val cropToBounds: Boolean = true,
        private val scaleByDensity: Boolean = false,
    ) : Decoder.Factory {

        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            // Returning null leaves non-SVG sources to other decoders.
            if (!isSvg(result)) {
                return null
            }

            return SvgDecoder(
                source = result.source,
                options = options,
                useViewBox = useViewBox,
                cropToBounds = cropToBounds,
                scaleByDensity = scaleByDensity,
            )
        }

        private fun isSvg(result: SourceFetchResult): Boolean {
            return result.mimeType == "image/svg+xml" || DecodeUtils.isSvgSource(result.source.source())
        }
    }

    override suspend fun decode(): DecodeResult = runInterruptible(EmptyCoroutineContext) {
        decodeImage()
    }

    private fun decodeImage(): DecodeResult {
        val svg = source.source().use(SvgParser::parse)

        val viewBox = svg.viewBox
        var srcWidth: Float
        var srcHeight: Float
        // With viewBox [0, 0, 24, 24] and useViewBox on, the source size is 24×24. Otherwise the
        // declared width and height are used, and any size that is not positive is treated as
        // unknown below.
        if (useViewBox && viewBox != null) {
            srcWidth = viewBox[2] - viewBox[0]
            srcHeight = viewBox[3] - viewBox[1]
        } else {
            srcWidth = svg.width
            srcHeight = svg.height
        }

        // Only scale to the display density when no explicit target size was requested.
        if (scaleByDensity && options.size.isOriginal) {
            val density = options.context.density
            if (srcWidth > 0) srcWidth *= density
            if (srcHeight > 0) srcHeight *= density
        }

        // An unknown dimension falls back to 512 pixels before being fitted to the requested size,
        // scale and bitmap cap.
        val imageSize = DecodeUtils.computeDstSize(
            if (srcWidth > 0) srcWidth.roundToInt() else 512,
            if (srcHeight > 0) srcHeight.roundToInt() else 512,
            options.size,
            options.scale,
            options.maxBitmapSize,
        )
        var dstWidth = imageSize.first
        var dstHeight = imageSize.second

        // A known source size is scaled by one multiplier, which keeps the aspect ratio. For
        // example, 24×24 fitted into a 100×50 destination with a fit scale gives a multiplier of
        // about 2.08, so the render is 50×50.
        if (srcWidth > 0 && srcHeight > 0) {
            val scale = DecodeUtils.computeSizeMultiplier(
                srcWidth,
                srcHeight,
                dstWidth.toFloat(),
                dstHeight.toFloat(),
                options.scale,
            )
            dstWidth = (scale * srcWidth).toInt()
            dstHeight = (scale * srcHeight).toInt()

            // Giving a viewBox-less SVG a viewBox that matches its size lets the 100% width and
            // height below stretch it to the render size.
            if (viewBox == null) {
                svg.viewBox = floatArrayOf(0f, 0f, srcWidth, srcHeight)
            }
        }

        svg.setWidth("100%")
        svg.setHeight("100%")

        svg.applyOptions(options)

        var image = svg.render(
            width = dstWidth,
            height = dstHeight,
        )

        if (cropToBounds) {
            image = image.toBitmap().asImage()
        }

        // The true flag marks the result as sampled rather than decoded at its full original size.
        return DecodeResult(
            image,
            true
        )
    }
}
