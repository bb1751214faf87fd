/*
 * Channel payload carrying one group string, which it serializes to a JSON map holding only that
 * string under the key "group".
 */
package unnamed;

import java.util.Set;

public final class ChannelGroupPayload extends ChannelPayload {
    public final String group;

    public ChannelGroupPayload(ChannelContext channel, Set payloadAudiences, String group) {
        super(PayloadType.CHANNEL, channel, payloadAudiences);
        this.group = group;
    }

    @Override
    public final Map2 toJsonValue() {
        LayoutPair pair = new LayoutPair("group", this.group);
        return JsonMapFactory.of(pair);
    }
}
