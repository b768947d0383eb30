package com.pelnerex.smartword.util.media;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class UriByteDataHelper {

    public Uri getUri(byte[] buf){
        try {
            URL url = new URL(null, "bytes:///audio", new BytesHandler(buf));
            URI uri = url.toURI();
            return Uri.parse(uri.toString());
        } catch (MalformedURLException e) {
            // Both checked exceptions are rethrown unchecked, so getUri declares neither.
            throw new RuntimeException(e);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    class BytesHandler extends URLStreamHandler {
        byte[] mData;
        public BytesHandler(byte[] buf){
            mData = buf;
        }
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return new ByteUrlConnection(u, mData);
        }
    }

    class ByteUrlConnection extends URLConnection {
        byte[] mData;
        public ByteUrlConnection(URL url, byte[] buf){
            super(url);
            mData = buf;
        }

        @Override
        public void connect() throws IOException {
            // -- nop
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Each call returns a new stream that starts at byte zero of the same array, which is
            // held by reference.
            return new ByteArrayInputStream(mData);
        }
    }

}
