/*
 * Binds a GoogleSubscription's id, purchase token and app id, in that order, to the three
 * placeholders of an insert-or-replace statement, so a conflicting row is overwritten rather than
 * rejected.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.GoogleSubscription
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

public class GoogleSubscriptionInsertAdapter() : EntityInsertionAdapter<GoogleSubscription>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `GoogleSubscription` (`googleSubscriptionId`,`purchaseToken`,`appId`) VALUES (?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: GoogleSubscription) {
        statement.bindLong(1, entity.googleSubscriptionId)
        statement.bindText(2, entity.purchaseToken)
        statement.bindText(3, entity.appId)
    }
}
