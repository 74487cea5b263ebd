/*
 * Handles a USB-key login: the posted Base64 signed data is decoded, the signer certificates are
 * taken from the PKCS#7 structure, and the first one is checked by PKIX against CA certificates
 * read from the file named by the ukey.ca.cert parameter. Only when that check passes is the
 * certificate array stored on both the request and the session under the servlet
 * client-certificate attribute name. The signdata property must be bound before ukeyLogin runs.
 */
package selromex.frames.security.action;

import com.cn.ciecc.pki.tools.p7.PKCS7;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.bouncycastle.util.encoders.Base64;

import selromex.frames.base.constant.ServiceConstant;
import selromex.frames.parameter.service.ParameterService;
import selromex.util.applicationContext.SpringBeanFactory;

public class LoginAction {


	/**
	 * 签名数据
	 */
	private String signdata;

	/**
	 * 是否有IUKey登陆
	 */
	private String caLogin;

	/**
	 * @return the first
	 */
	public String getFirst() {
		return first;
	}

	/**
	 * @param first
	 *            the first to set
	 */
	public void setFirst(String first) {
		this.first = first;
	}

	/**
	 * 用户首次登陆标示
	 */
	private String first;
	
	public String ukeyLogin() throws Exception
	{
		HttpServletRequest request = ServletActionContext.getRequest();

		byte[] signedData = Base64.decode(signdata);

		X509Certificate[] certificate = null;
		// The BC provider name is passed to the PKCS7 helper; only element 0 of the returned array
		// has its chain to a trust anchor checked below.
		certificate = new PKCS7("BC").getSignerCertFromSignedData(signedData);

		// 签名者证书须由信任的CA（参数ukey.ca.cert指定的CA证书文件）签发且在有效期内，否则不登录
		String caFile = ((ParameterService) SpringBeanFactory
				.getBean(ServiceConstant.PARAMETERSERVICE)).getString("ukey.ca.cert");
		if (caFile == null)
			throw new CertificateException("未设置证书登录信任的CA证书(ukey.ca.cert)");
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		Set<TrustAnchor> anchors = new HashSet<TrustAnchor>();
		// The file may hold several certificates; each becomes its own trust anchor with no name
		// constraints, and the stream is closed even when parsing throws.
		InputStream in = new FileInputStream(caFile);
		try {
			for (Certificate ca : cf.generateCertificates(in))
				anchors.add(new TrustAnchor((X509Certificate) ca, null));
		} finally {
			in.close();
		}
		PKIXParameters params = new PKIXParameters(anchors);
		// With revocation checking off, validation covers the signature chain and validity periods
		// only.
		params.setRevocationEnabled(false);
		// A failed check throws out of ukeyLogin, so neither attribute is set and "success" is not
		// returned.
		CertPathValidator.getInstance("PKIX").validate(
				cf.generateCertPath(Arrays.asList(certificate[0])), params);

		request.setAttribute("javax.servlet.request.X509Certificate",
				certificate);

		// Storing the same array in the session keeps it available to later requests, not just
		// this one.
		request.getSession().setAttribute("javax.servlet.request.X509Certificate",certificate);
		
		return "success";
	}

	public String getSigndata() {
		return signdata;
	}

	public void setSigndata(String signdata) {
		this.signdata = signdata;
	}

	public String getCaLogin() {
		return caLogin;
	}

	public void setCaLogin(String caLogin) {
		this.caLogin = caLogin;
	}
}
