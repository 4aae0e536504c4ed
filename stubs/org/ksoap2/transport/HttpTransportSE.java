// Stand-in for the ksoap2 client library (org.ksoap2.transport.HttpTransportSE), written for this
// app from how its screens call it. Only the members the app uses are here.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends the envelope's method element as a SOAP 1.1 request over HTTP and parses the answer's
 * response element into the envelope's bodyIn.
 */
public class HttpTransportSE {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;
    private final int timeout;
    /** Set by the callers; nothing extra is kept. */
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Posts the request and fills envelope.bodyIn. A SOAP Fault throws an IOException whose
     * message is the fault text; any other answer than 200 throws its HTTP status.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = requestXml((SoapObject) envelope.bodyOut).getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();

            int code = conn.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            SoapObject response = in == null ? null : parseResponse(in);
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            envelope.bodyIn = response;
        } finally {
            conn.disconnect();
        }
    }

    /** The whole request: the method element with one child element per parameter. */
    private static String requestXml(SoapObject method) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(SOAP_NS).append("\">")
                .append("<soap:Body>")
                .append('<').append(method.getName()).append(" xmlns=\"").append(escape(method.getNamespace())).append("\">");
        for (int i = 0; i < method.getPropertyCount(); i++) {
            String name = method.getPropertyName(i);
            Object value = method.getProperty(i);
            sb.append('<').append(name).append('>');
            if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(name).append('>');
        }
        sb.append("</").append(method.getName()).append('>')
                .append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /**
     * The answer's first Body element (the XResponse) as a SoapObject; an IOException carrying
     * the fault text when it is a Fault.
     */
    private static SoapObject parseResponse(InputStream in) throws IOException {
        Element first = firstBodyElement(parse(in));
        if (first == null) {
            throw new IOException("SOAP answer without a Body element");
        }
        if ("Fault".equals(first.getLocalName())) {
            throw new IOException(faultString(first));
        }
        SoapObject response = new SoapObject(first.getNamespaceURI(), first.getLocalName());
        addChildren(response, first);
        return response;
    }

    private static String faultString(Element fault) {
        for (Node n = fault.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "faultstring".equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return fault.getTextContent().trim();
    }

    private static Document parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("SOAP answer is not XML: " + e.getMessage(), e);
        }
    }

    private static Element firstBodyElement(Document doc) {
        Element root = doc.getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                return firstElement(n);
            }
        }
        return null;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Each child element becomes a property: a SoapObject when it has child elements, a
     * SoapPrimitive when it holds text, an empty SoapObject when it holds nothing.
     */
    private static void addChildren(SoapObject target, Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element child = (Element) n;
            String name = child.getLocalName();
            if (firstElement(child) != null) {
                SoapObject object = new SoapObject(child.getNamespaceURI(), name);
                addChildren(object, child);
                target.addProperty(name, object);
            } else {
                String text = child.getTextContent();
                if (text.trim().length() == 0) {
                    target.addProperty(name, new SoapObject(child.getNamespaceURI(), name));
                } else {
                    target.addProperty(name, new SoapPrimitive(child.getNamespaceURI(), name, text));
                }
            }
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
