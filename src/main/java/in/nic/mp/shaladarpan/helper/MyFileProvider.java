/*
 * Subclasses FileProvider without adding or overriding any members.
 */
package in.nic.mp.shaladarpan.helper;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
