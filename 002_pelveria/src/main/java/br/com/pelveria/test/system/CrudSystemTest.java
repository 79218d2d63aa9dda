/*
 * Runs five JUnit tests against the page object from getPage in a fixed name order: insert, clone,
 * change, consult and delete. Each one calls one action on the page. If that action throws an
 * Exception, the test saves a screenshot named after the subclass and action, then rethrows so the
 * test still fails. The categories let a run select individual actions.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.IChangeCategories;
import br.com.pelveria.test.ICloneCategories;
import br.com.pelveria.test.IConsultCategories;
import br.com.pelveria.test.IDeleteCategories;
import br.com.pelveria.test.IInsertCategories;
import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.page.CrudPage;

import java.io.File;
import java.io.IOException;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runners.MethodSorters;

/**
 * Name-ascending order combined with the numeric prefixes fixes the run sequence from 0000 to
 * 4000.
 */
@FixMethodOrder(value = MethodSorters.NAME_ASCENDING)
public abstract class CrudSystemTest<P extends CrudPage> extends BaseSystemTest {

  @Test
  @Category(IInsertCategories.class)
  public void test0000Insert() {
    try {
      getPage().actionInsert();
    } catch (final Exception ex) {
      try {
        // createTempFile puts the file in the system temp directory and adds a unique part between
        // the prefix and the .png suffix, for example MyTest_INSERT_123.png.
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_INSERT_", ".png"));
      } catch (final IOException e) {
        // If the temp file cannot be created, that error is only printed, and the action's
        // original exception is still rethrown.
        e.printStackTrace();
      }
      throw ex;
    }
  }

  @Test
  @Category(ICloneCategories.class)
  public void test1000Clone() {
    try {
      getPage().actionClone();
    } catch (final Exception ex) {
      try {
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_CLONE_", ".png"));
      } catch (final IOException e) {
        e.printStackTrace();
      }
      throw ex;
    }
  }

  @Test
  @Category(IChangeCategories.class)
  public void test2000Change() {
    try {
      getPage().actionChange();
    } catch (final Exception ex) {
      try {
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_CHANGE_", ".png"));
      } catch (final IOException e) {
        e.printStackTrace();
      }
      throw ex;
    }
  }

  @Test
  @Category(IConsultCategories.class)
  public void test3000Consult() {
    try {
      getPage().actionConsult();
    } catch (final Exception ex) {
      try {
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_CONSULT_", ".png"));
      } catch (final IOException e) {
        e.printStackTrace();
      }
      throw ex;
    }
  }

  @Test
  @Category(IDeleteCategories.class)
  public void test4000Delete() {
    try {
      getPage().actionDelete();
    } catch (final Exception ex) {
      try {
        TestUtils.screenshot(getPage().getDriver(), File
            .createTempFile(getClass().getSimpleName() + "_DELETE_", ".png"));
      } catch (final IOException e) {
        e.printStackTrace();
      }
      throw ex;
    }
  }

  /**
   * Called again inside each catch block to reach the driver, so it must return a page whose
   * driver is still the one that failed.
   */
  public abstract P getPage();
}
