/*
 * Handles login with a signing key. ukeyLogin decodes the Base64 signdata and extracts the signer
 * certificate chain from the PKCS#7 signed data using the "BC" provider. It stores the chain on
 * both the request and the session, then returns "success".
 */
package selromex.frames.security.action;

import com.cn.ciecc.pki.tools.p7.PKCS7;

import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.bouncycastle.util.encoders.Base64;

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
		// Decoding or parsing failures propagate, since ukeyLogin declares throws Exception.
		certificate = new PKCS7("BC").getSignerCertFromSignedData(signedData);

		// The attribute name is the one servlet containers use for client certificates, and the
		// session copy keeps the chain for later requests.
		request.setAttribute("javax.servlet.request.X509Certificate",
				certificate);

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
