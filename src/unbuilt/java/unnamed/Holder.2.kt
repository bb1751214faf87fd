/*
 * Holds one `kind` code and an untyped `target`, so one class can play many unrelated roles. Each
 * constructor sets both fields, and each interface method casts `target` to the type its role
 * needs, so calling a method meant for another role fails with a ClassCastException. The roles
 * include a per-thread map store, canvas transforms over a packed-size draw state, a Retrofit
 * callback that resumes a continuation, an ID3 tag scanner over peeked input, menu callbacks and a
 * tree-backed class resolver. Only `get()` branches on `kind` itself.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import com.urbanairship.json.JsonException
import java.io.EOFException
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import retrofit2.HttpException

class Holder : ObjectProvider, LoaderFactory, AssetOpenerFactory, ContextMapAdapter, ResponseCallback, SessionHandle, MenuCallback, Resolver, AnimationRunner {

	// Selects which of the merged roles this instance plays.
	@JvmField
	val kind: Int

	@JvmField
	var target: Any? = null

	/**
	 * Kind 25. A missing "type" field is raised through IntFactory.raise, followed by a
	 * NullPointerException. A present field resolves only when its text equals "list_item",
	 * ignoring case. Any other text throws JsonException.
	 */
	constructor(w: JsonFields) : super() {
		kind = 25
		target = run {
			val value = w.get("type")
			val s = (if (value == null) {
				IntFactory.raise("Missing required field: 'type'")
				throw NullPointerException()
			} else {
				value.optString() as String
			})
			AccessibilityRole.entries.find { "list_item".equals(s, ignoreCase = true) }
				?: throw JsonException("Invalid LinearLayoutItemInfo.AccessibilityRole type: $s")
		}
	}

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	/**
	 * Chooses the target from the kind: 2 gives a provider group, 8 a thread-local map, 15 a
	 * main-looper handler, 21 a 10-byte scan buffer and 28 a HashMap. Every other kind gets a
	 * composite info factory.
	 */
	constructor(kind: Int) : super() {
		this.kind = kind
		target =
			when (kind) {
				2 -> ProviderGroup(
					arrayOf<SchemaProvider>(
						BuiltInProviders.shared,
						extraSchemaProvider
					),
					28
				)

				8 -> {
					ThreadLocal<Any?>()
					MapThreadLocal()
				}
				15 -> MainHandlers.create(Looper.getMainLooper())
				21 -> ScanBuffer(10)
				28 -> HashMap<Any?, Any?>()
				else -> CompositeInfoFactory(
					arrayOf<InfoFactory>(
						BuiltInInfoFactory.shared,
						try {
								// Looks up the protobuf descriptor factory by reflection. Any
								// exception, such as a missing class, falls back to
								// fallbackInfoFactory, so this branch never fails construction.
								Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
									.getDeclaredMethod("getInstance")
									.invoke(null) as InfoFactory
							} catch (e: Exception) {
								fallbackInfoFactory
							}
							)
						)
			}
	}

	constructor(view: View) {
		kind = 22
		target = view
		Lazies.create(ThreadSafety.NONE, InitTask(this, 22))
	}

	constructor(source: StreamSource) {
		kind = 23
		target = SourceWrapper(source, WrapperDefaults.standard)
	}

	/**
	 * Leaves target null. Only methods that accept a null target can be used on this instance.
	 */
	constructor(kind: Int, marker: Boolean) : super() {
		this.kind = kind
	}

	override fun build(resolver: ClassResolver): ResourceHandler {
		val assets = target as AssetManager
		return AssetUriHandler(0, assets, this)
	}

	// Nothing to do on attach.
	fun attach(events: SessionEvents) {}

	override fun closeMenu(menu: MenuModel, allClosing: Boolean) {

		(target as WindowDelegate).closeActionMenu(menu)
	}

	/**
	 * A null target yields RouteSelector.EMPTY. Otherwise the same list goes both into the bundle
	 * under "controlCategories" and into the selector.
	 */
	fun buildSelector(): RouteSelector =
		if (target as ArrayList<String?>? == null) {
			RouteSelector.EMPTY
		} else {
			val bundle = Bundle()
			bundle.putStringArrayList("controlCategories", target as java.util.ArrayList<String?>)
			RouteSelector(bundle, target as java.util.ArrayList<String?>)
		}

	/**
	 * Acts only when this thread has a stored map: it empties that map and drops the thread's
	 * entry. With no map, nothing happens.
	 */
	override fun clear() {

		val local = this.target as MapThreadLocal

		val map = local.get() as MutableMap<*, *>?
		if (map != null) {
			map.clear()
			local.remove()
		}
	}

	override suspend fun animate(
		scope: AnimationScope,
		start: Float,
		rate: Float,
		block: Action4
	): AnimationResult {
		val converter = target as ValueConverter
		val spec = AnimationSpecs.create(0f, rate, 28)
		val result = runAnimation(
			scope,
			start,
			spec,
			converter,
			block
		) as AnimationResult

		return result
	}

	fun cryptoSettings(): CryptoSettings? = null

	fun error(): DrmSessionException = target as DrmSessionException

	/**
	 * Kind 12 builds a fresh ContextBinding. Kind 13 returns the external files directory, or the
	 * internal one when getExternalFilesDir gives null. Every other kind returns the resolver's
	 * dependency after checking it was provided.
	 */
	override fun get(): Any =
		if (kind != 12) {
			if (kind != 13) {
				val dependency = (target as ClassResolver).dependency as Dependency
				Checks.requireProvided(dependency)

				dependency
			} else {
				val holder = target as AppContextHolder
				val context = holder.context

				run {
					context.getExternalFilesDir(null) ?: context.getFilesDir()
				}
			}
		} else {
			val holder = target as ContextHolder
			val context = holder.context as Context
			val factory = ResId(6)
			val defaultKeyFactory = ResId(4)

			ContextBinding(
				8,
				context,
				factory,
				defaultKeyFactory
			)
		}

	fun schemeUuid(): UUID = Uuids.empty

	fun state(): Int = 1

	/**
	 * Size is packed as two float bit patterns, width in the high 32 bits and height in the low
	 * 32. Example: a 100×50 size with left 10, right 20 and top/bottom 5 becomes 70×40, and the
	 * origin moves by (10, 5). The `!(x >= 0f)` form also rejects NaN.
	 */
	fun inset(left: Float, top: Float, right: Float, bottom: Float) {
		val state = target as DrawState
		val canvas = state.canvas()
		val width = Float.fromBits((state.size() shr 32).toInt()) - (right + left)
		val height = Float.fromBits((state.size() and 0xffffffffL).toInt()) - (bottom + top)
		val size = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
		if (!(Float.fromBits((size shr 32).toInt()) >= 0f)
			|| !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0f)
		) {
			ArgumentErrors.raise("Width and height must be greater than or equal to zero")
		}
		state.setSize(size)
		canvas.translate(left, top)
	}

	/**
	 * Stores a copy, so later changes to the caller's map are not seen. A null argument stores
	 * null.
	 */
	override fun setMap(map: Map<*, *>?) {
		var internalValue: HashMap<*, *>? = null

		if (map != null) {
			internalValue = HashMap(map)
		}

		(target as MapThreadLocal).set(internalValue)
	}

	/**
	 * Returns a fresh copy, so callers cannot change the stored map.
	 */
	override fun copyMap(): Map<*, *>? {
		val map = (target as MapThreadLocal).get() as Map<*, *>?
		if (map != null) {
			return HashMap(map)
		}

		return null
	}

	/**
	 * Scans for ID3 tags back to back at the start of the input. The first tag is decoded and
	 * later ones are skipped. On exit, the peek position is reset and moved past every tag found,
	 * so the caller peeks the data that follows them.
	 */
	fun peekTag(input: ByteInput, filter: FrameFilter, maxSearch: Int): TagData? {
		val buffer = target as ScanBuffer
		var peekedBytes = 0
		var tag: TagData? = null

		while (true) {
			var searched = 0
			while (true) {
				// The first pass peeks 10 bytes. Each later pass peeks one byte at end-1, sliding
				// the window by one, and when offset wraps to 0 the trailing 9 bytes are moved to
				// the front first.
				val offset = searched % 10
				val end = offset + 10
				if (offset == 0 && searched != 0) {
					val data = buffer.data
					System.arraycopy(data, 10, data, 0, 9)
				}

				val length = if (searched == 0) 10 else 1
				try {
					input.peek(end - length, length, buffer.data)
				} catch (e: EOFException) {
					input.resetPeek()
					input.skipPeek(peekedBytes)
					return tag
				}

				buffer.setPosition(offset)
				buffer.setLimit(end)
				if (buffer.bytesLeft() < 3) {
					ScanErrors.report(buffer.position, buffer.limit)
					return null
				}

				val marker = buffer.readInt24()
				buffer.position -= 3
				val start = buffer.position

				// 4801587 is "ID3" in ASCII.
				if (marker == 4801587) {
					// The size field sits 6 bytes after the window start, and total adds the
					// 10-byte header.
					buffer.skipBytes(6)
					val size = buffer.readTagSize()
					val total = size + 10
					if (tag == null) {
						val bytes = ByteArray(total)
						System.arraycopy(buffer.data, start, bytes, 0, 10)
						input.peek(10, size, bytes)
						tag = TagDecoder(
							filter
						).decode(total, bytes)
					} else {
						input.skipPeek(size)
					}
					// The break restarts the inner loop with searched at 0, looking for a further
					// tag right after this one.
					peekedBytes += total
					break
				}

				// A position that is neither a tag nor a frame header advances one byte, up to
				// maxSearch times. A valid frame header or an exhausted search ends the scan.
				if (FrameHeaders.frameSize(buffer.readInt()) == -1) {
					if (searched == 0) {
						buffer.adjust(20)
					}
					if (++searched <= maxSearch) {
						continue
					}
				}

				input.resetPeek()
				input.skipPeek(peekedBytes)
				return tag
			}
		}
	}

	// Nothing to do on detach.
	fun detach(events: SessionEvents) {}

	/**
	 * Translating to the pivot, scaling and translating back keeps the pivot point fixed. The
	 * pivot packs x in the high 32 bits and y in the low.
	 */
	fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
		val canvas = (target as DrawState).canvas()
		val x = (pivot shr 32).toInt()
		val pivotX = Float.fromBits(x)
		val y = (pivot and 0xffffffffL).toInt()
		canvas.translate(pivotX, Float.fromBits(y))
		canvas.scale(scaleX, scaleY)
		canvas.translate(-Float.fromBits(x), -Float.fromBits(y))
	}

	override fun onFailure(call: Call<Any?>, e: Throwable) {

		(target as CallContinuation<Any?>).resumeWith(Result.failure(e))
	}

	/**
	 * A successful response with a body resumes with that body. A successful response with a null
	 * body fails with a message naming the service and method from the request's CallInvocation
	 * tag. An unsuccessful response fails with HttpException.
	 */
	override fun onResponse(call: Call<Any?>, response: CallResult) {
		val continuation = target as CallContinuation<Any?>
		if (response.raw.successful) {
			val obj = response.body
			if (obj == null) {
				val request = call.request()
				val invocation =
					CallInvocation::class.java.cast(request.tags.lookup(CallInvocation::class))!!

				val message =
					(("Response from " + invocation.service.name + '.') + invocation.method.name) +
						" was null but response body type was declared as non-null"

				val ine =
					KotlinNullPointerException(message)

				continuation.resumeWith(
					Result.failure(
					ine
					)
				)
			} else {
				continuation.resumeWith(Result.success(obj))
			}
		} else {
			val http = HttpException(response)
			continuation.resumeWith(Result.failure(http))
		}
	}

	fun translate(dx: Float, dy: Float) {
		(target as DrawState).canvas().translate(dx, dy)
	}

	override fun open(manager: AssetManager, path: String?): AssetStream = AssetPathStream(manager, path, 0)

	/**
	 * Forwards to the window callback when one is set. Returns true either way.
	 */
	override fun openSubMenu(menu: MenuModel): Boolean {
		val callback = (target as WindowDelegate).window.callback
		callback?.onMenuOpened(108, menu)
		return true
	}

	override fun resolve(classId: ClassId): Resolution? {
		val tree = target as NodeTree

		// Because the sequence is lazy, delegates after the first non-null resolution are never
		// asked. The result is null when no DelegatingNode resolves the class.
		return ArrayList<TreeNode>().also { tree.collect(classId.key, it) }.asSequence().filter { it is DelegatingNode }.mapNotNull {
			(it as DelegatingNode).delegate.resolve(classId)
		}.firstOrNull()
	}

	companion object {

		@JvmField
		val fallbackInfoFactory = BuiltInInfoFactory(1)

		@JvmField
		val extraSchemaProvider = ProviderStub(16, 0.toByte())

		// Bits 4 and 8 of the mask fall back to the current width and height.
		@JvmStatic
		fun clipRectWithDefaults(holder: Holder, right: Float, bottom: Float, mask: Int) {
			// The clip always starts at the origin. For example, mask 4 on a 100×50 state clips to
			// a right edge of 100 and keeps the given bottom.
			val state = holder.target as DrawState
			val clipRight = if ((mask and 4) != 0) Float.fromBits((state.size() shr 32).toInt()) else right
			val clipBottom = if ((mask and 8) != 0) Float.fromBits((state.size() and 0xffffffffL).toInt()) else bottom
			state.canvas().clipRect(0f, 0f, clipRight, clipBottom, 1)
		}
	}
}
