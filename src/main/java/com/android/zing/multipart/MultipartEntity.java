/*
 * Streams a multipart/form-data request body made of caller-supplied byte arrays around a file's
 * contents, and reports upload progress to an optional listener. The caller builds the header,
 * post and end byte arrays. getContentLength adds their sizes to the file size, and writeTo sends
 * the post bytes, the header bytes, the file in chunks and then the end bytes. The listener can
 * cancel between chunks through the value that onProgress returns. The body can only be read
 * through writeTo, since getContent returns null.
 */
package com.android.zing.multipart;

import android.util.Log;

import com.android.zing.api.ZME_ASyncGraphAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {

	/**
	 * The byte arrays given to the constructor must use this same boundary, because the
	 * Content-Type header announces it to the server.
	 */
	public static String BOUNDARY = "ZiNgMeGr@pApI";
	public static int BUFFER_SIZE_DEFAULT = 4096;

	File file;
	byte[] headerBytes, postBytes, endBytes;
	int bufferSize;
	private ZME_ASyncGraphAPI.RequestListener listener;

	public ZME_ASyncGraphAPI.RequestListener getListener() {
		return listener;
	}

	public void setListener(ZME_ASyncGraphAPI.RequestListener listener) {
		this.listener = listener;
	}

	public MultipartEntity(File file, byte[] headerDataBytes, byte[] postDataBytes, byte[] endDataBytes, int bufferSize) {
		this.file = file;
		this.headerBytes = headerDataBytes;
		this.postBytes = postDataBytes;
		this.endBytes = endDataBytes;
		this.bufferSize = BUFFER_SIZE_DEFAULT;
	}

	@Override
	public void consumeContent() throws IOException, UnsupportedOperationException {
		// isStreaming always returns false here, so this never throws.
		if (isStreaming())
			throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		return null;
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public long getContentLength() {
		return headerBytes.length + postBytes.length + endBytes.length + file.length();
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		// set from the listener's onProgress result; 1 cancels the upload
		int isCanceled = 0;
		Log.d("ZME_ASyncGraphAPI",">>>> MultipartEntity :: writeTo");
		try {
			FileInputStream inputStream = null;
			inputStream = new FileInputStream(file);
			//write header
			os.write(postBytes);
			os.write(headerBytes);

			int bytesAvailable = 0;

			int fileLength = (int)file.length();
			int currentProgress = 0;
			int totalProgress = 0;
			int sendByte = 0;
			try {
				if (listener != null) {
					listener.onProgressStarted(fileLength);
				}
			}
			catch (Exception ex) {
			}
			// Each chunk is at most bufferSize bytes. A value of 1 returned by the previous
			// onProgress call ends the upload before the next chunk and returns without writing
			// the end bytes, though the finally block still closes the stream.
			while ((bytesAvailable = inputStream.available()) > 0) {
				if (isCanceled == 1) {
					if (listener != null) {
						listener.onCancelUpload();
					}
					return;
				}

				sendByte = Math.min(bytesAvailable, bufferSize);
				byte[] buffer = new byte[sendByte];

				// Read file
				sendByte = inputStream.read(buffer, 0, sendByte);

				//write data
				os.write(buffer);
				os.flush();
				totalProgress += sendByte;
				// A report is sent once at least one whole percent has gone out since the last
				// report, or at the end. With a 1,000,000-byte file and 4096-byte chunks, one
				// chunk gives aTemp = 409600 / 1000000 = 0, so the third chunk (12288 bytes) is
				// the first to report, with 1.
				int progressTemp = totalProgress * 100 / fileLength;
				int aTemp = (totalProgress - currentProgress) * 100 / fileLength;
				if (progressTemp == 100 || aTemp > 0 ) {
					if (listener != null) {
						isCanceled = listener.onProgress(progressTemp);
					}
					currentProgress = totalProgress;
				}

				Log.d("ZME_ASyncGraphAPI", "UploadThread - bytesAvailable: " + bytesAvailable);

			}

			//write closing boundary
			os.write(endBytes);
			os.flush();
			if (listener != null) {
				try {
					listener.onProgressFinished();
				}
				catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			// Any failure while writing goes to onProgressError and is not rethrown, so the HTTP
			// client sees a normal return.
			if (listener != null) {
				Log.d("ZME_ASyncGraphAPI", "<<<< MultipartEntity :: UploadThread - Multipart error");
				listener.onProgressError(e.getMessage());
			}
		} finally {
			if (os != null)
				os.close();
		}
		Log.d("ZME_ASyncGraphAPI", "<<<< MultipartEntity :: writeTo");
	}
}
