/*
 * Builds and sends a multipart/form-data POST over an HttpURLConnection. The constructor opens the
 * connection and its output stream. addFilePart writes each part's headers through the text writer
 * and the file bytes straight to the raw stream. finish writes the closing boundary and reads the
 * status. Calls must come in that order: construct, add parts, then finish once, because the
 * writer and the raw stream share one connection output.
 */
package co.minevik.android.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class MultipartUploader {

    private String boundary;
    private static final String LINE_END = "\r\n";
    private HttpURLConnection connection;
    private OutputStream outputStream;
    private PrintWriter writer;

    /**
     * Leaves every field null, so an instance built this way cannot add parts or finish.
     */
    public MultipartUploader() {
    }

    public MultipartUploader(String requestURL, String charset)
            throws IOException
    {
        this.charset = charset;

        // creates a unique boundary based on time stamp
        boundary = "===" + System.currentTimeMillis() + "===";

        // Content-Type with the boundary is set before getOutputStream is called, because request
        // properties cannot be changed once the connection is open.
        connection = (HttpURLConnection) new URL( requestURL ).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true); // indicates POST method
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        outputStream = connection.getOutputStream();
        // Autoflush on a PrintWriter only fires for println, printf and format, not for append, so
        // the methods below flush by hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public final void addFilePart(String fieldName, File uploadFile)
            throws IOException
    {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_END);
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append(LINE_END);
        // The type is guessed from the file name's extension only. An unrecognised extension gives
        // null and falls back to octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        writer.append(
                "Content-Type: " + contentType)
                .append(LINE_END);
        writer.append("Content-Length: " + uploadFile.length())
                .append(LINE_END);
        writer.append("Content-Transfer-Encoding: binary")
                .append(LINE_END);
        writer.append(LINE_END);
        // Flushing here keeps the header text ahead of the raw file bytes, which are written to
        // the same underlying stream.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            // Copies the file in 4096-byte chunks. read returns -1 at end of file, and only
            // bytesRead bytes of the last partial chunk are written.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }

        // This CRLF ends the part's body before the next boundary line.
        writer.append(LINE_END);
        writer.flush();
    }

    private static void noOp() {}

    /**
     * Returns true only for status 200. Any other code, including other 2xx statuses, gives false,
     * and I/O errors from getResponseCode propagate to the caller.
     */
    public final boolean finish() throws IOException {
        writer.append(LINE_END).flush();
        // The closing delimiter is the boundary wrapped in dashes, for example --===123===-- for
        // boundary ===123===.
        writer.append("--").append(boundary).append("--")
                .append(LINE_END);
        // Closing the writer also closes the connection's output stream, which ends the request
        // body before the response is read.
        writer.close();

        // checks server's status code first
        boolean result = false;

        int status = connection.getResponseCode();
        connection.disconnect();
        if (status == HttpURLConnection.HTTP_OK) {
            result = true;
        }

        return result;
    }

    /**
     * Writes one "name: value" header line into the current part and flushes it so it lands before
     * any raw bytes.
     */
    private void writeHeader(String name, String value) {
        this.writer.append(new StringBuilder().append(name).append(": ").append(value).toString()).append(LINE_END);
        this.writer.flush();
    }

    /**
     * Writes a complete text field part: boundary line, disposition, a content type naming the
     * constructor's charset, a blank line, then the value and CRLF.
     */
    private void writeFormField(String name, String value) {
        this.writer.append("--").append(boundary).append(LINE_END);
        this.writer.append(new StringBuilder().append("Content-Disposition: form-data; name=\"").append(name).append('\"').toString()).append(LINE_END);
        this.writer.append(new StringBuilder().append("Content-Type: text/plain; charset=").append(charset).toString()).append(LINE_END);
        this.writer.append(LINE_END);
        this.writer.append(value).append(LINE_END);
        this.writer.flush();
    }

    /**
     * The charset encodes the writer's text and is also advertised in text field parts.
     */
    private String charset;

}
