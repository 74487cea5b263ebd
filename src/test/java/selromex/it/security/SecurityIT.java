/*
 * Integration tests for sign-in and access rights, each opening fresh Http sessions against a
 * running server with seeded users and organisations. They cover form login and logout, URL rules
 * loaded from the database, and login with a certificate sent as CMS signed data. They also cover
 * choosing a working organisation and menu filtering by authority. The certificate test makes its
 * own RSA key pair and signs a user certificate with the test CA from the classpath. The two
 * private helpers then build the certificate and the Base64 signed data posted as signdata.
 */
package selromex.it.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import selromex.it.Http;

/**
 * 登录、证书登录、数据库URL规则、首页与工作组织、菜单（种子数据见 db/seed-2-security.sql）
 */
public class SecurityIT {

	@Test
	public void formLoginAndLogout() throws Exception {
		Http http = new Http();
		// An unauthenticated request is answered with a redirect, and location holds its target.
		assertTrue(http.get("/index.qact").location.contains("/login.jsp"));
		// A wrong password redirects with login_error=1 instead of to the index page.
		assertTrue(http.login("user1", "wrong").location.contains("login_error=1"));
		assertTrue(http.login("user1", "user1").location.endsWith("/index.qact"));
		assertTrue(http.get("/index.qact").body().contains("张三"));
		http.get("/j_spring_security_logout");
		assertTrue(http.get("/index.qact").location.contains("/login.jsp"));
	}

	@Test
	public void urlRuleFromDatabase() throws Exception {
		String url = "/QLListView_au_userinfo.list.qact";
		Http user = new Http();
		user.login("user1", "user1");
		// The same URL gives 403 to user1 and 200 to admin and secmgr, so the rule depends on the
		// account's grants.
		assertEquals(403, user.get(url).status);
		for (String u : new String[] { "admin", "secmgr" }) {
			Http http = new Http();
			http.login(u, u);
			assertEquals(200, http.get(url).status);
		}
	}

	@Test
	public void certificateLogin() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair keys = g.generateKeyPair();
		// 用户证书由测试CA签发（构建启动的程序信任它，见 pom.xml 的 ukey.ca.cert）
		X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				SecurityIT.class.getResourceAsStream("/ukey-test-ca.pem"));
		// The cast expects the key file to hold a PKCS#8 PrivateKeyInfo. If PEMParser returns
		// another object, such as a PEMKeyPair for a traditional RSA key, the cast throws.
		PrivateKey caKey = new JcaPEMKeyConverter().getPrivateKey((PrivateKeyInfo) new PEMParser(new InputStreamReader(
				SecurityIT.class.getResourceAsStream("/ukey-test-ca.key"))).readObject());
		// The user certificate's issuer name is taken from the CA certificate's subject, and it is
		// signed with the CA key, so it chains to the trusted CA.
		X509Certificate cert = certificate("CN=user1,O=SelroMex", keys, new JcaX509CertificateHolder(ca).getSubject(), caKey);
		// 签名私钥与证书不符：签名无效，不登录
		Http bad = new Http();
		// The signature is made with a freshly generated key that does not match the public key in
		// cert.
		bad.post("/ukeyLogin.qact", "signdata", signedData(cert, g.generateKeyPair().getPrivate()));
		assertTrue(bad.get("/index.qact").location.contains("/login.jsp"));
		// 自签名的同名证书（签名有效，但不是信任的CA签发的）：不登录
		Http self = new Http();
		// Here the issuer name equals the subject and the user's own key signs both the
		// certificate and the data.
		self.post("/ukeyLogin.qact", "signdata", signedData(certificate("CN=user1,O=SelroMex", keys, new X500Name("CN=user1,O=SelroMex"), keys.getPrivate()), keys.getPrivate()));
		assertTrue(self.get("/index.qact").location.contains("/login.jsp"));
		Http http = new Http();
		// Only this post, which uses the CA-issued certificate with its matching key, is expected
		// to redirect to the index page.
		assertTrue(http.post("/ukeyLogin.qact", "signdata", signedData(cert, keys.getPrivate())).location.contains("/index.qact"));
		String index = http.get("/index.qact").body();
		assertTrue(index.contains("张三") && index.contains("<span id=\"orgName\">市水务局</span>"));
	}

	@Test
	public void indexPageAndWorkingOrg() throws Exception {
		Http http = new Http();
		http.login("secorg", "secorg");
		String index = http.get("/index.qact").body();
		assertTrue(index.contains("李四") && index.contains("<span id=\"orgName\">市水务局</span>"));
		// The page must list ORG02 as a selectable organisation and carry the localhost:8080/oa
		// link.
		assertTrue(index.contains("value=\"ORG02\"") && index.contains("http://localhost:8080/oa"));
		// Choosing an assigned organisation answers with JSON giving success and that
		// organisation's addvcd.
		String json = http.post("/userSelectOrg.qact", "orgId", "ORG02").body();
		assertTrue(json, json.contains("\"success\":true") && json.contains("\"orgAddvcd\":\"11\""));
		// 不是分配给用户的组织：不选择，工作组织不变
		assertTrue(http.post("/userSelectOrg.qact", "orgId", "110000000").body().contains("\"success\":false"));
		index = http.get("/index.qact").body();
		// The earlier successful choice of ORG02 still holds after the refused request, so the
		// page shows it as selected.
		assertTrue(index.contains("<span id=\"orgName\">局办公室</span>") && index.contains("<option value=\"ORG02\" selected=\"selected\">"));
	}

	@Test
	public void menuFilteredByAuthKey() throws Exception {
		Http user = new Http();
		user.login("user1", "user1");
		String menu = user.get("/getMenu.qact").body();
		// user1's menu must hold M01 and none of M02, M0201 or T01. Passing the menu as the
		// message prints it when the check fails.
		assertTrue(menu, menu.contains("id=\"M01\"") && !menu.contains("id=\"M02\"") && !menu.contains("id=\"M0201\"") && !menu.contains("id=\"T01\""));
		Http mgr = new Http();
		mgr.login("secmgr", "secmgr");
		assertTrue(mgr.get("/getMenu.qact").body().contains("id=\"M0201\""));
	}

	/**
	 * Every certificate gets serial number 1 and is valid from now for 86400000 ms, which is 24
	 * hours.
	 */
	private static X509Certificate certificate(String dn, KeyPair keys, X500Name issuer, PrivateKey issuerKey) throws Exception {
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(issuer, BigInteger.ONE,
				new Date(), new Date(System.currentTimeMillis() + 86400000L), new X500Name(dn), keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
	}

	/**
	 * Builds CMS signed data with one SHA256withRSA signer for key and cert, and adds cert to the
	 * certificate set so the server can read it from the message.
	 */
	private static String signedData(X509Certificate cert, PrivateKey key) throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(key), cert));
		gen.addCertificate(new JcaX509CertificateHolder(cert));
		// The true flag puts the signed content, the bytes of "login", inside the message, so the
		// server needs nothing besides signdata.
		return Base64.toBase64String(gen.generate(new CMSProcessableByteArray("login".getBytes()), true).getEncoded());
	}
}
