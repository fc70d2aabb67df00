/*
 * Adapts the Apache HTTP client's SSL socket factory so that both plain and layered sockets come
 * from a separately initialized TLS context. The keystore passed in goes only to the parent
 * constructor.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory
{
  private SSLContext sslContext = SSLContext.getInstance("TLS");

  public TrustAllSocketFactory(KeyStore keyStore)
    throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
  {
    super(keyStore);
    // Uses the platform's default trust managers
    sslContext.init(null, null, null);
  }

  public final Socket createSocket()
    throws IOException
  {
    return sslContext.getSocketFactory().createSocket();
  }

  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException, UnknownHostException
  {
    // Layers TLS over a socket that is already connected, such as one tunneled through a proxy;
    // autoClose closes the underlying socket together with the TLS one.
    return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
  }
}
