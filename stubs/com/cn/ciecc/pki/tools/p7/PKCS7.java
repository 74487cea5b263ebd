// Stands in for the vendor class com.cn.ciecc.pki.tools.p7.PKCS7 (CIECC PKI toolkit, not served by any registry); built on BouncyCastle CMS.
package com.cn.ciecc.pki.tools.p7;

import java.security.GeneralSecurityException;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * PKCS#7 (CMS) 签名数据工具
 */
public class PKCS7 {

	private final String provider;

	/**
	 * @param provider
	 *            JCA提供者名称，如"BC"
	 */
	public PKCS7(String provider) {
		this.provider = provider;
		if (BouncyCastleProvider.PROVIDER_NAME.equals(provider)
				&& Security.getProvider(provider) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * 验证签名数据中每个签名者的签名，并返回签名者证书（[0]为第一个签名者的证书）
	 * 
	 * @param signedData
	 *            DER编码的PKCS#7 SignedData（含原文）
	 * @return 签名者证书
	 * @throws GeneralSecurityException
	 *             签名数据无法解析、找不到签名者证书或签名验证失败
	 */
	@SuppressWarnings("unchecked")
	public X509Certificate[] getSignerCertFromSignedData(byte[] signedData)
			throws GeneralSecurityException {
		try {
			CMSSignedData cms = new CMSSignedData(signedData);
			JcaX509CertificateConverter converter = new JcaX509CertificateConverter()
					.setProvider(provider);
			List<X509Certificate> certs = new ArrayList<X509Certificate>();
			for (SignerInformation signer : cms.getSignerInfos().getSigners()) {
				Collection<X509CertificateHolder> matches = cms
						.getCertificates().getMatches(signer.getSID());
				if (matches.isEmpty())
					throw new SignatureException("签名数据中找不到签名者证书");
				X509Certificate cert = converter.getCertificate(matches
						.iterator().next());
				if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
						.setProvider(provider).build(cert)))
					throw new SignatureException("签名验证失败");
				certs.add(cert);
			}
			if (certs.isEmpty())
				throw new SignatureException("签名数据中没有签名者");
			return certs.toArray(new X509Certificate[certs.size()]);
		} catch (CMSException e) {
			throw new SignatureException("签名数据无效", e);
		} catch (OperatorCreationException e) {
			throw new SignatureException("签名数据无效", e);
		}
	}

}
