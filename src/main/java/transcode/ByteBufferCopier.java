/*
 * Transforms a cached resource in one of two modes. Mode 0, used by the shared IDENTITY instance,
 * returns the input unchanged. Any other mode reads the byte data behind a FrameDrawable's decoder
 * and returns those bytes in a new b0 resource.
 */
package transcode;

import buffers.ByteBufferHelper;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import com.google.android.material.datepicker.r_2;

import frames.FrameDecoder;
import frames.FrameDrawable;

import i6.b0;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferCopier implements ResourceTransformation {
    public static final ByteBufferCopier IDENTITY = new ByteBufferCopier(0);
    public final int mode;

    public ByteBufferCopier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource cachedResource, Options options) {
        byte[] bytes;
        switch (this.mode) {
            case 0:
                return cachedResource;
            default:
                // Assumes the resource holds a FrameDrawable whose loader is a FrameDecoder; any
                // other content fails with ClassCastException.
                ByteBuffer asReadOnlyBuffer = ((FrameDecoder) ((FrameDrawable) cachedResource.get()).state.loader).source.data.asReadOnlyBuffer();
                AtomicReference atomicReference = ByteBufferHelper.bufferRef;
                r_2 arrayView = null;
                if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                    byte[] array = asReadOnlyBuffer.array();
                    int arrayOffset = asReadOnlyBuffer.arrayOffset();
                    int limit = asReadOnlyBuffer.limit();
                    arrayView = new r_2(array, arrayOffset, limit);
                }
                // The backing array is returned as is only when it covers the whole buffer; otherwise the bytes are copied.
                if (arrayView == null || arrayView.p != 0 || arrayView.G != ((byte[]) arrayView.H).length) {
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    // The copy works on its own view from position 0 to the limit, so the source
                    // buffer's position is left as it was; a limit of 1024 gives a 1024-byte
                    // array.
                    bytes = new byte[asReadOnlyBuffer2.limit()];
                    ((ByteBuffer) asReadOnlyBuffer2.position(0)).get(bytes);
                } else {
                    bytes = asReadOnlyBuffer.array();
                }
                return new b0(bytes);
        }
    }
}
