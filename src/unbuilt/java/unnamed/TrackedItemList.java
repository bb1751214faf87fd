/*
 * ArrayList whose mode-0 instances, the no-argument default, keep element ownership consistent.
 * Removal paths detach each node they take out. set and replaceAll route through replaceAt, which
 * moves an item into the old node's owner and slot. clone adds each element's copy, and toString
 * joins mapped elements with newlines. Any other mode passes each override straight to ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collector;
import java.util.stream.Stream;

public final class TrackedItemList extends ArrayList {
	// 0 keeps each node's owner in sync with this list; any other value acts as a plain list
	public final int mode;

	public TrackedItemList() {
		super();
		this.mode = 0;
	}

	public boolean hasNegativeSize() {
		return this.size() < 0;
	}

	/**
	 * Swaps newItem into this list and returns the displaced node. If the two differ, newItem
	 * leaves its previous owner and takes the old node's position in the owner's items. The old
	 * node then loses its owner before the owner's listener is notified.
	 */
	public TrackedItem replaceAt(int index, TrackedItem newItem) {
		StringHelper.requireNonNull(newItem);
		ListNode oldNode = (ListNode) super.set(index, newItem);
		oldNode.getClass();

		// An old node without an owner adopts newItem's owner, so replacing into an unowned slot
		// still has an owner to update.
		if (oldNode.owner == null) {
			oldNode.owner = newItem.owner;
		}

		StringHelper.requireNonNull(oldNode.owner);

		TrackedItem owner = oldNode.owner;
		owner.getClass();

		StringHelper.checkState(oldNode.owner == owner);
		// Setting the same instance again skips all owner bookkeeping.
		if (oldNode != newItem) {
			ListNode previousOwner = newItem.owner;
			if (previousOwner != null) {
				previousOwner.remove(newItem);
			}

			// newItem takes the old node's index in the owner's items, which need not match index
			// in this list.
			int pos = oldNode.getIndex();
			((ArrayList) owner.getItems()).set(pos, newItem);

			newItem.owner = owner;
			newItem.index = pos;
			oldNode.owner = null;

			owner.listener.notifyChanged();
		}

		return (TrackedItem) oldNode;
	}

	@Override
	public void clear() {
		switch (mode) {
			case 0: {
				// Each node is detached before the backing storage is emptied.
				Iterator iterator = this.iterator();
				while (iterator.hasNext()) {
					ListNode node = (ListNode) iterator.next();
					node.detach();
				}
				super.clear();
				break;
			}
			default:
				super.clear();
				break;
		}
	}

	@Override
	public Object clone() {
		switch (mode) {
			case 0: {
				// The clone keeps mode 0, is presized to the current size, and receives each
				// element's copy() result rather than the element.
				TrackedItemList cloned = new TrackedItemList(this.size(), 0);
				Iterator iterator = this.iterator();
				while (iterator.hasNext()) {
					TrackedItem node = (TrackedItem) iterator.next();
					cloned.add(node.copy());
				}
				return cloned;
			}
			default:
				return super.clone();
		}
	}

	@Override
	public boolean remove(Object node) {
		switch (mode) {
			case 0: {
				// indexOf matches by equals, so only the first equal element is removed and
				// detached.
				int index = this.indexOf(node);
				if (index == -1) {
					return false;
				}
				ListNode removed = (ListNode) super.remove(index);
				removed.detach();
				return true;
			}
			default:
				return super.remove(node);
		}
	}

	@Override
	public boolean removeAll(Collection elements) {
		switch (mode) {
			case 0: {
				boolean anyRemoved = false;
				Iterator iterator = elements.iterator();
				// Each argument element removes at most one occurrence, unlike
				// ArrayList.removeAll, which drops every equal element.
				while (iterator.hasNext()) {
					anyRemoved |= this.remove(iterator.next());
				}
				return anyRemoved;
			}
			default:
				return super.removeAll(elements);
		}
	}

	@Override
	public boolean removeIf(Predicate predicate) {
		switch (mode) {
			case 0: {
				boolean anyRemoved = false;
				Iterator iterator = this.iterator();
				while (iterator.hasNext()) {
					ListNode node = (ListNode) iterator.next();
					if (predicate.test(node)) {
						iterator.remove();
						anyRemoved = true;
					}
				}
				return anyRemoved;
			}
			default:
				return super.removeIf(predicate);
		}
	}

	@Override
	public void replaceAll(UnaryOperator operator) {
		switch (mode) {
			case 0:
				// size() is read on each pass, and every slot goes through replaceAt so that
				// owners follow the new items.
				for (int i = 0; i < this.size(); i++) {
					this.replaceAt(i, (TrackedItem) ((ListNode) operator.apply((ListNode) this.get(i))));
				}
				break;
			default:
				super.replaceAll(operator);
				break;
		}
	}

	@Override
	public boolean retainAll(Collection elements) {
		switch (mode) {
			case 0: {
				boolean anyRemoved = false;
				Iterator iterator = this.iterator();
				while (iterator.hasNext()) {
					if (!elements.contains((ListNode) iterator.next())) {
						iterator.remove();
						anyRemoved = true;
					}
				}
				return anyRemoved;
			}
			default:
				return super.retainAll(elements);
		}
	}

	@Override
	public Object set(int index, Object element) {
		switch (mode) {
			case 0:
				return this.replaceAt(index, (TrackedItem) element);
			default:
				return super.set(index, element);
		}
	}

	@Override
	public String toString() {
		switch (this.mode) {
			case 0: {
				Stream stream = this.stream().map(new Transform(1));
				String[] separators = TextFormat.VALUES;

				// Elements mapped by Transform(1) are joined with newline separators, and
				// Transform(5) turns the joiner into the returned string.
				return (String) stream.collect(Collector.of(
						() -> new LineJoiner("\n"),
						new JoinAccumulator(),
						new JoinCombiner(),
						new Transform(5),
						new Collector.Characteristics[0]
				));
			}
			default:
				return super.toString();
		}
	}

	public TrackedItemList(int capacity, int mode) {
		super(capacity);
		this.mode = mode;
	}

	@Override
	public Object remove(int index) {
		switch (mode) {
			case 0: {
				ListNode removed = (ListNode) super.remove(index);
				removed.detach();
				return (TrackedItem) removed;
			}
			default:
				return super.remove(index);
		}
	}
}
