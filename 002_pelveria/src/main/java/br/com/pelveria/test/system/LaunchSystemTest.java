/*
 * Runs one JUnit test that calls actionLaunch on the page from getPage. On an Exception it saves a
 * screenshot to a temp file named after the subclass, then rethrows.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.IInsertCategories;
import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.page.LaunchPage;

import java.io.File;
import java.io.IOException;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runners.MethodSorters;

@FixMethodOrder(value = MethodSorters.NAME_ASCENDING)
public abstract class LaunchSystemTest<P extends LaunchPage> extends BaseSystemTest {

  public abstract P getPage();

  /**
   * Tagged with the insert category, so it runs whenever insert tests are selected.
   */
  @Test
  @Category(IInsertCategories.class)
  public void test0000Launch() {
    try {
      getPage().actionLaunch();
    } catch (final Exception ex) {
      try {
        // Screenshot files look like ClassName_LAUNCH_<unique>.png in the system temp directory.
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_LAUNCH_", ".png"));
      } catch (final IOException e) {
        e.printStackTrace();
      }
      throw ex;
    }
  }
}
