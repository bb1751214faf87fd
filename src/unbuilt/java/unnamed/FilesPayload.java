/*
 * Value type pairing a files list with an orgId; equals, hashCode and toString all follow both
 * fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends Payload
{
	public final List files;
	public final String orgId;

	public FilesPayload(List files, String orgId)
	{
		this.files = files;
		this.orgId = orgId;
	}

	@Override
	public boolean equals(Object o)
	{
		// files must be non-null, while orgId may be null and two null ids count as equal.
		return o == this || (o instanceof FilesPayload
							 && this.files.equals(((FilesPayload)o).files)
							 && (this.orgId == null ? ((FilesPayload)o).orgId == null : this.orgId.equals(((FilesPayload)o).orgId)));
	}

	@Override
	public int hashCode()
	{
		// A null orgId contributes 0, so payloads that are equal under equals also share a hash.
		return (this.files.hashCode() ^ 1000003)
			   * 1000003 ^ (orgId == null ? 0 : orgId.hashCode());
	}

	@Override
	public String toString()
	{
		return "FilesPayload{files=" + this.files
			   + ", orgId=" + this.orgId + "}";
	}
}
