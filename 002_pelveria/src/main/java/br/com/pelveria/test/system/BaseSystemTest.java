/*
 * Before each JUnit test, sets the JVM-wide default locale to Brazilian Portuguese, with the
 * multi-tenant id (1 by default) as its variant.
 */
package br.com.pelveria.test.system;

import java.util.Locale;

import org.junit.Before;

public abstract class BaseSystemTest {
  private int multiTenantId = 1;

  @Before
  public void init() {
    Locale.setDefault(new Locale("pt", "BR", "" + multiTenantId));
  }

  public int getMultiTenantId() {
    return multiTenantId;
  }

  public void setMultiTenantId(int multiTenantId) {
    this.multiTenantId = multiTenantId;
  }
}
