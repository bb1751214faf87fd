/*
 * Shared resolver instance whose handler reads four table slots by index and adds the slot-2
 * content to the slot-1 record. It then logs a resolution message and calls Invariant.fail.
 */
package unnamed;

public final class MovableContentResolver extends MovableContentBase {
	public static final MovableContentResolver INSTANCE = new MovableContentResolver(0, 4, 1);

	public MovableContentResolver(int x, int y, int z) {
		super(x, y, z);
	}

	@Override
	public final void handleMovableContent(lo5 table, lu applier, AnchorList anchor, PendingWork work, Scope update) {
		oh6 movableContent = (oh6) table.f(2);
		oh6 otherContent = (oh6) table.f(3);
		ContentRecord contentRecord = (ContentRecord) table.f(1);
		nh6 groupAnchor = (nh6) table.f(0);

		contentRecord.add(movableContent);

		ProviderErrorLog.log("Could not resolve state for movable content");
		Invariant.fail();
	}
}
