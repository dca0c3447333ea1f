/*
 * Finds byte positions for granule targets in an Ogg stream and measures its total granule count.
 * A state machine drives readSeekStep: state 0 jumps near the end, state 1 scans the last pages to
 * learn totalGranules, state 2 bisects between lower and upper byte bounds, state 3 walks page by
 * page to the last page at or below the target, and state 4 is idle. Each call returns a byte
 * position the caller must seek to before calling again, -1 when nothing is left to do, or a value
 * below -1 that encodes a granule. startSeek enters state 2, and getSeekMap yields a map only once
 * totalGranules is nonzero.
 */
package media.ogg;

import media.common.ConstantsHolder;
import media.common.MediaLog;

import media.extractor.ExtractorInput;
import media.extractor.SeekMap;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageSeeker implements SeekStrategy {
    public long lowerGranule;
    public long lowerPosition;
    public final OggPageReader pageReader;
    public long startPosition;
    public int state;
    public long targetGranule;
    public long totalGranules;
    public long upperGranule;
    public long upperPosition;
    public final OggPacketReader source;
    public final long startOffset;
    public final long endOffset;

    public OggPageSeeker(OggPacketReader oggPacketReader, long startOffset, long endOffset, long firstPageSize, long firstPageGranule, boolean isLastPage) {
        MediaLog.checkArgument(startOffset >= 0L && endOffset > startOffset);
        this.source = oggPacketReader;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // If the first page spans the whole range or is flagged as the last page, its granule
        // already is the total, so no scan is needed and the seeker starts idle in state 4.
        if (firstPageSize != endOffset - startOffset && !isLastPage) {
            this.state = 0;
        } else {
            this.totalGranules = firstPageGranule;
            this.state = 4;
        }
        this.pageReader = new OggPageReader();
    }

    @Override // media.ogg.SeekStrategy
    public final SeekMap getSeekMap() {
        // Zero total granules means the stream length is still unknown, so no seek map is offered.
        if (this.totalGranules != 0) {
            return new OggSeekMapImpl(this);
        }
        return null;
    }

    @Override // media.ogg.SeekStrategy
    public final long readSeekStep(ExtractorInput extractorInput) throws IOException {
        int currentState = this.state;
        long end = this.endOffset;
        OggPageReader oggPageReader = this.pageReader;
        // State 0 runs the final else branch, state 1 falls through to the end-of-stream scan,
        // state 2 runs bisection, state 3 goes straight to the forward page walk, state 4 reports
        // nothing to do, and any other value throws.
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState != 2) {
                    if (currentState != 3) {
                        if (currentState != 4) {
                            throw new IllegalStateException();
                        }
                        return -1L;
                    }
                } else {
                    long lower = this.lowerPosition;
                    long upper = this.upperPosition;
                    long nextPosition;
                    // Equal bounds mean the range has collapsed, which ends bisection.
                    if (lower != upper) {
                        long pagePosition = extractorInput.position;
                        // With no page before the upper bound the search falls back to the lower
                        // bound, but if the input already sits there no progress is possible and
                        // an IOException is thrown.
                        if (!oggPageReader.skipToPage(extractorInput, upper)) {
                            nextPosition = this.lowerPosition;
                            if (nextPosition == pagePosition) {
                                throw new IOException("No ogg page can be found.");
                            }
                        } else {
                            oggPageReader.readPage(extractorInput, false);
                            extractorInput.peekPosition = 0;
                            long target = this.targetGranule;
                            long pageGranule = oggPageReader.granulePosition;
                            long granuleDistance = target - pageGranule;
                            int pageSize = oggPageReader.headerLength + oggPageReader.payloadLength;
                            // A page up to 72000 granules before the target ends bisection; e.g.
                            // target 100000 and page granule 50000 give distance 50000, so the
                            // seeker moves on to the forward page walk.
                            if (0L <= granuleDistance && granuleDistance < 72000L) {
                                nextPosition = -1L;
                            } else {
                                // A page past the target becomes the new upper bound at its start;
                                // otherwise the lower bound moves just past the end of this page.
                                if (granuleDistance < 0L) {
                                    this.upperPosition = pagePosition;
                                    this.upperGranule = pageGranule;
                                } else {
                                    this.lowerPosition = extractorInput.position + pageSize;
                                    this.lowerGranule = pageGranule;
                                }
                                long upperBound = this.upperPosition;
                                nextPosition = this.lowerPosition;
                                // Below 100000 bytes the bounds are collapsed so the next call
                                // ends bisection; otherwise the next position is estimated.
                                if (upperBound - nextPosition >= 100000L) {
                                    // Interpolate the next position from the granule distance
                                    long stepBack = pageSize * (granuleDistance <= 0L ? 2L : 1L);
                                    // The step back is one page, or two when the target lies
                                    // before this page. E.g. a 600,000-byte range, distance
                                    // 100,000, granule span 1,200,000, a 4,000-byte page and input
                                    // at 400,000 give 600,000 * 100,000 / 1,200,000 + 396,000 =
                                    // 446,000, then clamped into lowerPosition..upperPosition-1.
                                    long base = extractorInput.position - stepBack;
                                    nextPosition = ConstantsHolder.constrainValue((upperBound - nextPosition) * granuleDistance / (this.upperGranule - this.lowerGranule) + base, nextPosition, upperBound - 1L);
                                } else {
                                    this.upperPosition = nextPosition;
                                }
                            }
                        }
                    } else {
                        nextPosition = -1L;
                    }
                    if (nextPosition != -1L) {
                        return nextPosition;
                    }
                    // Bisection is over; control falls into the forward walk in this same call
                    // instead of returning.
                    this.state = 3;
                }
                while (true) {
                    oggPageReader.skipToPage(extractorInput, -1L);
                    oggPageReader.readPage(extractorInput, false);
                    // The first page whose granule passes the target stops the walk; the answer is
                    // returned as -(lowerGranule + 2), e.g. 998 gives -1000, which is at most -2
                    // for any granule of zero or more and so never equals -1.
                    if (oggPageReader.granulePosition > this.targetGranule) {
                        extractorInput.peekPosition = 0;
                        this.state = 4;
                        return -(this.lowerGranule + 2L);
                    }
                    // This page lies at or below the target, so it becomes the new lower bound and
                    // the walk continues after it.
                    extractorInput.skipFully(oggPageReader.headerLength + oggPageReader.payloadLength);
                    this.lowerPosition = extractorInput.position;
                    this.lowerGranule = oggPageReader.granulePosition;
                }
            }
        } else {
            // 65307 bytes is the largest possible Ogg page, so starting that far before the end
            // puts the final page ahead; if that point is not beyond the current position the scan
            // starts right here.
            long position = this.startPosition = extractorInput.position;
            this.state = 1;
            long lastPageSearchPosition = end - 65307L;
            if (lastPageSearchPosition > position) {
                return lastPageSearchPosition;
            }
        }
        oggPageReader.headerType = 0;
        oggPageReader.granulePosition = 0L;
        oggPageReader.segmentCount = 0;
        oggPageReader.headerLength = 0;
        oggPageReader.payloadLength = 0;
        // With no page anywhere ahead the stream length cannot be found, so EOFException is
        // thrown.
        if (!oggPageReader.skipToPage(extractorInput, -1L)) {
            throw new EOFException();
        }
        oggPageReader.readPage(extractorInput, false);
        extractorInput.skipFully(oggPageReader.headerLength + oggPageReader.payloadLength);
        long lastGranule = oggPageReader.granulePosition;
        // Scanning stops at a page whose header type has bit 4 set, when no further page is found,
        // once the position reaches endOffset, or when a page cannot be read; a page cut short by
        // end of input also ends it.
        while ((oggPageReader.headerType & 4) != 4 && oggPageReader.skipToPage(extractorInput, -1L) && extractorInput.position < end && oggPageReader.readPage(extractorInput, true)) {
            int pageSize = oggPageReader.headerLength + oggPageReader.payloadLength;
            try {
                extractorInput.skipFully(pageSize);
            } catch (EOFException e) {
                break;
            }
            lastGranule = oggPageReader.granulePosition;
        }
        // The granule of the last fully skipped page becomes the stream's total.
        this.totalGranules = lastGranule;
        this.state = 4;
        // Returning the saved start position tells the caller to seek back to where reading began.
        return this.startPosition;
    }

    @Override // media.ogg.SeekStrategy
    public final void startSeek(long granule) {
        // Clamps the target into 0..totalGranules-1, e.g. 5000 with 1000 granules becomes 999,
        // then reopens the search over the full byte range with granule bounds 0 and the total.
        this.targetGranule = ConstantsHolder.constrainValue(granule, 0L, this.totalGranules - 1L);
        this.state = 2;
        this.lowerPosition = this.startOffset;
        this.upperPosition = this.endOffset;
        this.lowerGranule = 0L;
        this.upperGranule = this.totalGranules;
    }
}
