/*
 * Overrides onPostMigrate from f50 with an empty body that does nothing.
 */
package de.calteto.android.data.database.migrations

import unnamed.eb9
import unnamed.f50

class Migration_92_93 : f50 {
    override fun onPostMigrate(db: eb9) {
      // Nothing to do
    }
}
