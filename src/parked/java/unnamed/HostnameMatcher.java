package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    public static List getSubjectAltNames(X509Certificate certificate, int type) {
        try {
            Collection altNames = certificate.getSubjectAlternativeNames();
            if (altNames == null) {
                return kj0.m;
            }
            ArrayList result = new ArrayList();
            for (List entry : (Collection<List>) altNames) {
                if (entry != null && entry.size() >= 2) {
                    Object typeObj = entry.get(0);
                    if (StreamUtilsKt.areEqual(typeObj, type)) {
                        Object valueObj = entry.get(1);
                        if (valueObj == null) {
                            continue;
                        }
                        String value = (String) valueObj;
                        result.add(value);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return kj0.m;
        }
    }

    public static boolean isAscii(String input) {
        int byteLength = input.length();

        int endIndex = input.length();
        if (endIndex >= 0) {
            if (endIndex <= input.length()) {
                long utf8Length = 0;
                int i = 0;

                while (i < endIndex) {
                    char c = input.charAt(i);
                    if (c < 128) {
                        utf8Length++;
                        i++;
                    } else if (c < 2048) {
                        utf8Length += 2;
                        i++;
                    } else if (c < 55296 || c > 57343) {
                        utf8Length += 3;
                        i++;
                    } else {
                        int nextIndex = i + 1;
                        char next = nextIndex < endIndex ? input.charAt(nextIndex) : '\u0000';
                        if (c <= 56319 && next >= 56320 && next <= 57343) {
                            utf8Length += 4;
                            i += 2;
                        } else {
                            utf8Length += 1;
                            i = nextIndex;
                        }
                    }
                }
                return byteLength == (int) utf8Length;
            } else {
                Logger2.reportRangeError(endIndex, input.length(), " > ", "endIndex > string.length: ");
                return false;
            }
        } else {
            Logger2.reportError(HashCombiner.joinInt(endIndex, "endIndex < beginIndex: ", " < 0"));
            return false;
        }
    }

    public static boolean matchesHostname(String expected, X509Certificate certificate) {
        expected.getClass();

        if (HostUtils.IP_ADDRESS.matches(expected)) {
            String normalizedExpected = HostUtils.canonicalize(expected);
            if (normalizedExpected == null) {
                return false;
            }
            List altNames = getSubjectAltNames(certificate, 7);
            if (altNames.isEmpty()) {
                return false;
            }
            for (String altName : (List<String>) altNames) {
                String normalizedAlt = HostUtils.canonicalize(altName);
                if (normalizedExpected.equals(normalizedAlt)) {
                    return true;
                }
            }
            return false;
        } else {
            String normalizedExpected;
            if (isAscii(expected)) {
                Locale locale = Locale.US;
                locale.getClass();
                normalizedExpected = expected.toLowerCase(locale);
                normalizedExpected.getClass();
            } else {
                normalizedExpected = expected;
            }

            List altNames = getSubjectAltNames(certificate, 2);
            if (altNames.isEmpty()) {
                return false;
            }

            for (String altName : (List<String>) altNames) {
                boolean match;
                if (normalizedExpected.length() == 0 ||
                    StringUtils.startsWith(normalizedExpected, ".", false) ||
                    normalizedExpected.endsWith("..") ||
                    altName == null ||
                    altName.length() == 0 ||
                    StringUtils.startsWith(altName, ".", false) ||
                    altName.endsWith("..")) {
                    match = false;
                } else {
                    String normalizedExpectedDot = !normalizedExpected.endsWith(".") ? normalizedExpected.concat(".") : normalizedExpected;
                    String normalizedAltDot = !altName.endsWith(".") ? altName.concat(".") : altName;

                    Locale locale = Locale.US;
                    String normalizedAlt;
                    if (isAscii(normalizedAltDot)) {
                        locale.getClass();
                        normalizedAlt = normalizedAltDot.toLowerCase(locale);
                        normalizedAlt.getClass();
                    } else {
                        normalizedAlt = normalizedAltDot;
                    }

                    if (!TextUtils2.contains(normalizedAlt, "*", false)) {
                        match = normalizedExpectedDot.equals(normalizedAlt);
                    } else {
                        if (StringUtils.startsWith(normalizedAlt, "*.", false) &&
                            TextUtils2.indexOf(normalizedAlt, '*', 1, 4) == -1 &&
                            normalizedExpectedDot.length() >= normalizedAlt.length() &&
                            !"*.".equals(normalizedAlt)) {
                            String suffix = normalizedAlt.substring(1);
                            if (normalizedExpectedDot.endsWith(suffix)) {
                                int suffixPrefixIndex = normalizedExpectedDot.length() - suffix.length();
                                if (suffixPrefixIndex <= 0) {
                                    match = true;
                                } else {
                                    suffixPrefixIndex--;
                                    match = TextUtils2.lastIndexOf(normalizedExpectedDot, '.', suffixPrefixIndex, 4) == -1;
                                }
                            } else {
                                match = false;
                            }
                        } else {
                            match = false;
                        }
                    }
                }
                if (match) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        hostname.getClass();
        sslSession.getClass();

        if (isAscii(hostname)) {
            try {
                Certificate[] peerCertificates = sslSession.getPeerCertificates();
                Certificate firstCert = peerCertificates[0];
                firstCert.getClass();
                return matchesHostname(hostname, (X509Certificate) firstCert);
            } catch (SSLException e) {
                return false;
            }
        }
        return false;
    }
}
