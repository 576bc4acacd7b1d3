// Stand-in for the ksoap2 library, written for this app (WsdlHandler).
// Contains only the members the app uses; it is not the real ksoap2 code.
package org.ksoap2;

import java.io.IOException;

/** A SOAP 1.1 Fault returned by the server; thrown by HttpTransportSE.call(). */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    /** Text of the Fault's faultcode element (may be null if absent). */
    public final String faultcode;
    /** Text of the Fault's faultstring element (may be null if absent). */
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
