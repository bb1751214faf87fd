/*
 * Immutable value type for a session record. It holds generator, identifier, an optional quality
 * session id, start and optional end times, a crash flag, app, optional user, OS, device, event
 * list and a generator type. a copies every field into a fresh o60 and sets its m to 7. equals,
 * hashCode and toString cover all twelve fields; appQualitySessionId, endedAt, user,
 * operatingSystem, device and events are treated as nullable, while generator, identifier and app
 * are dereferenced directly.
 */
package unnamed;

import java.util.List;

public final class Session2 extends iz1 {
    public final String appQualitySessionId;
    public final qy1 app;
    public final boolean crashed;
    public final ry1 device;
    public final Long endedAt;
    public final List events;
    public final String generator;
    public final int generatorType;
    public final String identifier;
    public final gz1 operatingSystem;
    public final long startedAt;
    public final hz1 user;

    @Override // unnamed.iz1
    public final o60 a() {
        o60 builder = new o60();
        builder.a = this.generator;
        builder.b = this.identifier;
        builder.c = this.appQualitySessionId;
        builder.d = this.startedAt;
        builder.e = this.endedAt;
        builder.f = this.crashed;
        builder.g = this.app;
        builder.h = this.user;
        builder.i = this.operatingSystem;
        builder.j = this.device;
        builder.k = this.events;
        builder.l = this.generatorType;
        builder.m = 7;
        return builder;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof iz1) {
            Session2 that = (Session2) obj;
            // Nullable fields count as equal when both are null; startedAt, crashed and
            // generatorType compare by value.
            if (this.generator.equals(that.generator) && this.identifier.equals(that.identifier) && (this.appQualitySessionId == null ? that.appQualitySessionId == null : this.appQualitySessionId.equals(that.appQualitySessionId)) && this.startedAt == that.startedAt && (this.endedAt == null ? that.endedAt == null : this.endedAt.equals(that.endedAt)) && this.crashed == that.crashed && this.app.equals(that.app) && (this.user == null ? that.user == null : this.user.equals(that.user)) && (this.operatingSystem == null ? that.operatingSystem == null : this.operatingSystem.equals(that.operatingSystem)) && (this.device == null ? that.device == null : this.device.equals(that.device))) {
                List list = this.events;
                if (list != null ? list.equals(that.events) : that.events == null) {
                    if (this.generatorType == that.generatorType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each step XORs in one field's hash and multiplies by 1000003, starting from generator ^
        // 1000003; null fields contribute 0.
        int hashCode = (((this.generator.hashCode() ^ 1000003) * 1000003) ^ this.identifier.hashCode()) * 1000003;
        String sessionId = this.appQualitySessionId;
        int sessionIdHash = sessionId == null ? 0 : sessionId.hashCode();
        long started = this.startedAt;
        // The long startedAt folds its high and low 32 bits as Long.hashCode does; 0x100000002
        // gives 1 ^ 2 = 3.
        int withStartedAt = (((hashCode ^ sessionIdHash) * 1000003) ^ ((int) (started ^ (started >>> 32)))) * 1000003;
        Long ended = this.endedAt;
        // crashed contributes 1231 when true and 1237 when false, the same values Boolean.hashCode
        // uses.
        int withApp = (((((withStartedAt ^ (ended == null ? 0 : ended.hashCode())) * 1000003) ^ (true != this.crashed ? 1237 : 1231)) * 1000003) ^ this.app.hashCode()) * 1000003;
        hz1 sessionUser = this.user;
        int withUser = (withApp ^ (sessionUser == null ? 0 : sessionUser.hashCode())) * 1000003;
        gz1 os = this.operatingSystem;
        int withOs = (withUser ^ (os == null ? 0 : os.hashCode())) * 1000003;
        ry1 sessionDevice = this.device;
        int withDevice = (withOs ^ (sessionDevice == null ? 0 : sessionDevice.hashCode())) * 1000003;
        List list = this.events;
        // generatorType is XORed in last with no trailing multiply.
        return ((withDevice ^ (list != null ? list.hashCode() : 0)) * 1000003) ^ this.generatorType;
    }

    public final String toString() {
        return "Session{generator=" + this.generator + ", identifier=" + this.identifier + ", appQualitySessionId=" + this.appQualitySessionId + ", startedAt=" + this.startedAt + ", endedAt=" + this.endedAt + ", crashed=" + this.crashed + ", app=" + this.app + ", user=" + this.user + "" + this.operatingSystem + ", device=" + this.device + ", events=" + this.events + ", generatorType=" + this.generatorType + "}";
    }

    /**
     * References are stored as given, and the events list is not copied, so later changes to it
     * show through equals and hashCode.
     */
    public Session2(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, qy1 app, hz1 user, gz1 operatingSystem, ry1 device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.operatingSystem = operatingSystem;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }
}
