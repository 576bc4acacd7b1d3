// Stand-in for the ksoap2 library, written for this app (WsdlHandler).
// Contains only the members the app uses; it is not the real ksoap2 code.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Sends a SOAP 1.1 envelope by HTTP POST and parses the reply into the envelope. */
public class HttpTransportSE {

    private static final int TIMEOUT_MS = 30000;

    private final String url;

    /** Stored only; this stand-in keeps no request/response dumps. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Posts the envelope's request and fills envelope.bodyIn from the reply.
     *
     * @throws SoapFault   if the server answers with a SOAP Fault (also stored in bodyIn)
     * @throws IOException on connection errors or a reply that is not a SOAP envelope
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection conn = null;
        int status;
        byte[] reply;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            status = conn.getResponseCode();
            // SOAP faults arrive with HTTP 500, so read the error stream as well.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            reply = in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new IOException("SOAP call to " + url + " failed: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (reply == null) {
            throw new IOException("HTTP " + status + " from " + url + " with no response body");
        }
        try {
            envelope.parseResponse(reply);
        } catch (SoapFault fault) {
            throw fault;
        } catch (IOException e) {
            throw new IOException("HTTP " + status + " from " + url + ": " + e.getMessage(), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
