/*
 * Holds a reference to a CipherState and, on each process call, runs one straight-line sequence of
 * AND, OR, XOR and AND-NOT steps over its lanes, with no branches, loops or calls. Every operator
 * is bitwise, so each bit of a result depends only on the same bit position of the lanes it reads,
 * and the sequence acts as many one-bit circuits side by side. Many lanes serve as temporaries
 * that are overwritten and reused, while others receive a computed value by XOR into their
 * previous value. Results therefore depend on the state left by earlier calls and on the exact
 * order of the statements. Any other code holding the same CipherState object sees every change.
 */
package com.google.android.gms.internal.ads;

/**
 * Mixes the lanes of the shared {@link CipherState} in place with a fixed sequence of
 * bitwise operations; the byte arrays passed in are not read or written.
 */
final class StateTransform implements BlockTransform {
    /**
     * Only path to the lanes; the constructor stores the reference it is given, so process acts on
     * that shared object itself rather than on a copy.
     */
    private final CipherState state;

    /**
     * Stores the argument without checking it; a null only fails later, with a
     * NullPointerException on the first lane access in process.
     */
    StateTransform(CipherState cipherState) {
        state = cipherState;
    }

    /**
     * Neither array is touched, so both may be null or of any length. The steps must run in this
     * order, because most of them read lanes written earlier in the same call.
     */
    @Override
    public final void process(byte[] input, byte[] output) {
        // Reads laneI, laneBJ, laneBb, laneAr and laneAm at their values on entry; laneAp keeps
        // its entry bits only where laneI is 0, e.g. 1100 & ~1010 = 0100.
        state.laneAp = state.laneAp & ~state.laneI;
        state.laneAp = state.laneBJ ^ state.laneAp;
        state.laneAp = state.laneBb | state.laneAp;
        state.laneAp = state.laneAr ^ state.laneAp;
        // The value built in laneAp is XORed into laneAm and then into laneT, so a set bit flips
        // the matching bit of those lanes instead of replacing it.
        state.laneAm = state.laneAp ^ state.laneAm;
        state.laneT = state.laneAm ^ state.laneT;
        // laneBk is built from its entry value with laneC2, laneAQ, laneI and laneBW, then passes
        // through laneAS, laneK2 and laneBL and ends XORed into laneR.
        state.laneBk = state.laneC2 | state.laneBk;
        state.laneBk = state.laneAQ ^ state.laneBk;
        state.laneBk = state.laneBk | state.laneI;
        state.laneBk = state.laneBW ^ state.laneBk;
        state.laneAS = state.laneBk ^ state.laneAS;
        state.laneAS = state.laneK2 & state.laneAS;
        state.laneAS = state.laneBL ^ state.laneAS;
        state.laneR = state.laneAS ^ state.laneR;
        // laneAA takes laneBm and flips laneE; the new laneE is read throughout the rest of the
        // call, so this must come before every later use of it.
        state.laneAA = state.laneBm ^ state.laneAA;
        state.laneE = state.laneAA ^ state.laneE;
        // laneAA is reused as laneE & laneA2, and its earlier value is lost; e.g. laneE=1100,
        // laneA2=1010 gives 1000, and with laneAk=0110 laneBm becomes 0110.
        state.laneAA = state.laneE & state.laneA2;
        state.laneBm = state.laneAk & ~state.laneAA;
        state.laneAS = state.laneAk & state.laneAA;
        state.laneBL = state.laneAk & state.laneAA;
        state.laneBL = state.laneAc & ~state.laneBL;
        state.laneBk = state.laneAc & state.laneAA;
        // laneA2 & ~laneAA equals laneA2 & ~laneE. laneAQ, laneAm, laneAp and then laneBW itself
        // all take laneAk & ~laneBW, so laneBW must be overwritten last or the earlier copies
        // would read the changed mask.
        state.laneBW = state.laneA2 & ~state.laneAA;
        state.laneAQ = state.laneAk & ~state.laneBW;
        state.laneAm = state.laneAk & ~state.laneBW;
        state.laneAm = state.laneE ^ state.laneAm;
        state.laneAp = state.laneAk & ~state.laneBW;
        state.laneAp = state.laneAA ^ state.laneAp;
        state.laneAp = state.laneAp | state.laneAc;
        state.laneBW = state.laneAk & ~state.laneBW;
        // laneAr is built from laneE, laneCe, laneCh and laneM and is read at the end of the
        // laneBJ chain before it is reused as laneCe & ~laneE, so the two groups keep this order.
        state.laneAr = state.laneE | state.laneCe;
        state.laneAr = state.laneCh ^ state.laneAr;
        state.laneAr = state.laneAr ^ state.laneM;
        // laneBJ keeps laneBe bits outside laneE, is narrowed by laneM, XORs laneCh, loses bits
        // where laneG2 is set and finally XORs the laneAr built just above.
        state.laneBJ = state.laneBe & ~state.laneE;
        state.laneBJ = state.laneBJ & state.laneM;
        state.laneBJ = state.laneCh ^ state.laneBJ;
        state.laneBJ = state.laneBJ & ~state.laneG2;
        state.laneBJ = state.laneAr ^ state.laneBJ;
        state.laneAr = state.laneCe & ~state.laneE;
        state.laneAr = state.laneAh ^ state.laneAr;
        state.laneAr = state.laneAr & state.laneM;
        // laneAT briefly holds laneE | laneA2; e.g. laneE=1100, laneA2=1010, laneAk=0110 gives
        // laneAT=1110, laneAk & ~laneAT=0000, and laneAJ=1110 before laneAc is applied.
        state.laneAT = state.laneE | state.laneA2;
        state.laneAJ = state.laneAk & ~state.laneAT;
        state.laneAJ = state.laneAT ^ state.laneAJ;
        state.laneAJ = state.laneAc & ~state.laneAJ;
        state.laneBh = state.laneAk & state.laneAT;
        state.laneBh = state.laneE ^ state.laneBh;
        state.laneBk = state.laneBh ^ state.laneBk;
        state.laneBk = state.laneM | state.laneBk;
        state.laneBh = state.laneAc & state.laneBh;
        // laneCg = laneAT | laneAc; laneBm becomes laneAT ^ laneBm before laneAT is reused as
        // laneBm ^ laneAc, so these three writes read one another and cannot be reordered.
        state.laneCg = state.laneAT | state.laneAc;
        state.laneBm = state.laneAT ^ state.laneBm;
        state.laneAT = state.laneBm ^ state.laneAc;
        // laneS = laneE & ~laneA2 feeds laneBW, laneBA, laneAS and laneBm below; laneBX is read
        // here at its entry value because it is not written until later.
        state.laneS = state.laneE & ~state.laneA2;
        state.laneBW = state.laneS ^ state.laneBW;
        state.laneBW = state.laneBW & ~state.laneAc;
        state.laneBW = state.laneBX ^ state.laneBW;
        state.laneBA = state.laneS ^ state.laneAk;
        state.laneBh = state.laneBA ^ state.laneBh;
        state.laneBA = state.laneS & ~state.laneAc;
        state.laneBA = state.laneBm ^ state.laneBA;
        state.laneBA = state.laneM | state.laneBA;
        state.laneAS = state.laneS ^ state.laneAS;
        // laneBm = laneAk & laneS XOR laneAA; laneAc then keeps its bits where that sum is 0,
        // laneAS is XORed in, bits under laneM are cleared and laneAT is XORed last.
        state.laneBm = state.laneAk & state.laneS;
        state.laneBm = state.laneAA ^ state.laneBm;
        state.laneBm = state.laneAc & ~state.laneBm;
        state.laneBm = state.laneAS ^ state.laneBm;
        state.laneBm = state.laneBm & ~state.laneM;
        state.laneBm = state.laneAT ^ state.laneBm;
        state.laneS = state.laneAk & state.laneS;
        // laneAT switches to laneE ^ laneA2 and flips the narrowed laneS; laneAp then absorbs
        // laneS and loses the bits where laneM is set.
        state.laneAT = state.laneE ^ state.laneA2;
        state.laneS = state.laneAT ^ state.laneS;
        state.laneAp = state.laneS ^ state.laneAp;
        state.laneAp = state.laneAp & ~state.laneM;
        state.laneAS = state.laneAk & state.laneAT;
        state.laneAS = state.laneAA ^ state.laneAS;
        state.laneAV = state.laneAk & ~state.laneAT;
        state.laneAV = state.laneAA ^ state.laneAV;
        // laneAi & ~laneE followed by laneAi ^ that value gives laneAi & laneE, e.g. laneAi=1010,
        // laneE=1100 yields 0010 and then 1000.
        state.laneAA = state.laneAi & ~state.laneE;
        state.laneAA = state.laneAi ^ state.laneAA;
        state.laneAA = state.laneAA & state.laneM;
        // These three steps select per bit: E ^ ((E ^ v) & ~G2) is laneE where laneG2 is 1 and the
        // value v computed above where laneG2 is 0. laneO2 then keeps only its bits where that
        // selection is 0.
        state.laneAA = state.laneE ^ state.laneAA;
        state.laneAA = state.laneAA & ~state.laneG2;
        state.laneAA = state.laneE ^ state.laneAA;
        state.laneAA = state.laneO2 & ~state.laneAA;
        // laneBR = laneA2 & ~laneE, and laneBO is its part inside laneAk. laneAo reads laneBO
        // before laneAc narrows it, which is why laneAo is computed between the two writes of
        // laneBO.
        state.laneBR = state.laneA2 & ~state.laneE;
        state.laneBO = state.laneAk & state.laneBR;
        state.laneAo = state.laneAc & ~state.laneBO;
        state.laneAo = state.laneAm ^ state.laneAo;
        state.laneAo = state.laneM | state.laneAo;
        state.laneAo = state.laneBh ^ state.laneAo;
        state.laneBO = state.laneAc & state.laneBO;
        state.laneBO = state.laneAV ^ state.laneBO;
        // laneAV is taken twice from laneAk & laneBR: first XORed with laneAT for laneBL, then
        // with laneBR, which leaves laneBR & ~laneAk before laneAc and laneS are applied.
        state.laneAV = state.laneAk & state.laneBR;
        state.laneAV = state.laneAT ^ state.laneAV;
        state.laneBL = state.laneAV ^ state.laneBL;
        state.laneBL = state.laneM | state.laneBL;
        state.laneAV = state.laneAk & state.laneBR;
        state.laneAV = state.laneBR ^ state.laneAV;
        state.laneAV = state.laneAc & state.laneAV;
        state.laneAV = state.laneS ^ state.laneAV;
        // laneBA combines the laneAV and laneM terms, is masked by laneU and XORed with laneAo;
        // the result flips laneBr, whose new value then updates laneCf, laneAy and laneBA.
        state.laneBA = state.laneAV ^ state.laneBA;
        state.laneBA = state.laneU & state.laneBA;
        state.laneBA = state.laneAo ^ state.laneBA;
        state.laneBr = state.laneBA ^ state.laneBr;
        // laneCf gains every bit set in the new laneBr and laneAy loses every such bit; laneBA
        // takes laneBr | laneCb with laneCb still at its entry value.
        state.laneCf = state.laneBr | state.laneCf;
        state.laneAy = state.laneAy & ~state.laneBr;
        state.laneBA = state.laneBr | state.laneCb;
        // laneAo is reset from laneAc & laneBR, discarding its value from the block above; this
        // chain ends by flipping laneJ2, which drives the next group.
        state.laneAo = state.laneAc & state.laneBR;
        state.laneAo = state.laneBX ^ state.laneAo;
        state.laneAo = state.laneAo & ~state.laneM;
        state.laneAo = state.laneBO ^ state.laneAo;
        state.laneAo = state.laneU & ~state.laneAo;
        state.laneAo = state.laneBm ^ state.laneAo;
        state.laneJ2 = state.laneAo ^ state.laneJ2;
        // laneJ2 & laneBE and laneJ2 & ~laneBE are each split again by laneBl and laneAL; laneBH
        // absorbs the first before laneAo is reused for the second.
        state.laneAo = state.laneJ2 & state.laneBE;
        state.laneBm = state.laneAo & ~state.laneBl;
        state.laneBO = state.laneAo & ~state.laneBl;
        state.laneBH = state.laneAo ^ state.laneBH;
        state.laneAo = state.laneJ2 & ~state.laneBE;
        state.laneBX = state.laneAo & ~state.laneBl;
        state.laneBX = state.laneAo ^ state.laneBX;
        state.laneAV = state.laneAo ^ state.laneBl;
        state.laneS = state.laneAL & ~state.laneAV;
        state.laneAT = state.laneAL & state.laneAV;
        state.laneAT = state.laneBH ^ state.laneAT;
        state.laneAo = state.laneAo & state.laneAL;
        state.laneAo = state.laneBX ^ state.laneAo;
        state.laneBX = state.laneBE ^ state.laneJ2;
        state.laneBH = state.laneBX & ~state.laneAL;
        state.laneBV = state.laneBX ^ state.laneBV;
        state.laneBh = state.laneAL & state.laneBV;
        state.laneAm = state.laneAL & ~state.laneBV;
        state.laneAm = state.laneJ2 ^ state.laneAm;
        // laneAw = laneBE | laneJ2, so laneBu = laneAw & ~laneJ2 equals laneBE & ~laneJ2; e.g.
        // laneBE=1100, laneJ2=1010 gives 1110 and 0100.
        state.laneAw = state.laneBE | state.laneJ2;
        state.laneBu = state.laneAw & ~state.laneJ2;
        state.laneBN = state.laneAL | state.laneBu;
        state.laneBN = state.laneAV ^ state.laneBN;
        // laneCi takes laneBu into its entry value; laneBu reads laneCi before laneCi is narrowed
        // by laneAL, so these three writes keep this order.
        state.laneCi = state.laneBu ^ state.laneCi;
        state.laneBu = state.laneCi & state.laneAL;
        state.laneBu = state.laneJ2 ^ state.laneBu;
        state.laneCi = state.laneCi & state.laneAL;
        state.laneBm = state.laneAw ^ state.laneBm;
        state.laneCi = state.laneBm ^ state.laneCi;
        // laneAI folds laneAw into its entry value and drops bits where laneAL is set; it is
        // widened by laneAS and XORed with laneBN further down.
        state.laneAI = state.laneAw ^ state.laneAI;
        state.laneAI = state.laneAI & ~state.laneAL;
        state.laneBm = state.laneJ2 & ~state.laneBl;
        state.laneBm = state.laneBE ^ state.laneBm;
        state.laneBm = state.laneBm & ~state.laneAL;
        state.laneBm = state.laneBV ^ state.laneBm;
        // laneBV = laneBE & ~laneJ2 is split by laneBl to update laneBO, laneS, laneBh, laneBH and
        // laneCc, then rebuilt as laneBX ^ (laneAL | (laneJ2 ^ laneBl)).
        state.laneBV = state.laneBE & ~state.laneJ2;
        state.laneBO = state.laneBV ^ state.laneBO;
        state.laneS = state.laneBO ^ state.laneS;
        state.laneBO = state.laneBV & ~state.laneBl;
        state.laneBO = state.laneAw ^ state.laneBO;
        state.laneBh = state.laneBO ^ state.laneBh;
        state.laneBH = state.laneBO ^ state.laneBH;
        state.laneBV = state.laneBV & ~state.laneBl;
        state.laneBV = state.laneJ2 ^ state.laneBV;
        state.laneCc = state.laneBV ^ state.laneCc;
        state.laneBV = state.laneJ2 ^ state.laneBl;
        state.laneBV = state.laneAL | state.laneBV;
        state.laneBV = state.laneBX ^ state.laneBV;
        // laneAQ, still laneAk & ~laneBW from the start of the call, gains laneBR, is masked by
        // laneAc, XORs laneAS and is then folded into laneAp.
        state.laneAQ = state.laneBR ^ state.laneAQ;
        state.laneAQ = state.laneAc & state.laneAQ;
        state.laneAQ = state.laneAS ^ state.laneAQ;
        state.laneAp = state.laneAQ ^ state.laneAp;
        // A per-bit select: Bw ^ ((Bw ^ E) & ~M) is laneBw where laneM is 1 and laneE where it is
        // 0; e.g. laneBw=1100, laneE=0011, laneM=0110 gives 0101, before laneG2 widens it.
        state.laneAQ = state.laneBw ^ state.laneE;
        state.laneAQ = state.laneAQ & ~state.laneM;
        state.laneAQ = state.laneBw ^ state.laneAQ;
        state.laneAQ = state.laneG2 | state.laneAQ;
        // laneBw is reused as laneAi & ~laneE and feeds laneAn and the laneAS chain, which ends by
        // XORing laneH's entry value.
        state.laneBw = state.laneAi & ~state.laneE;
        state.laneAn = state.laneBw ^ state.laneAn;
        state.laneAn = state.laneG2 | state.laneAn;
        state.laneAS = state.laneBw & state.laneM;
        state.laneAS = state.laneCh ^ state.laneAS;
        state.laneAS = state.laneG2 | state.laneAS;
        state.laneAS = state.laneBw ^ state.laneAS;
        state.laneAS = state.laneO2 & state.laneAS;
        state.laneAS = state.laneBJ ^ state.laneAS;
        state.laneAS = state.laneAS ^ state.laneH;
        // The new laneAS masks laneCi and is split by laneP, laneAf and laneD2 into many lanes
        // below; all of them read this value, so moving the chain later would change them all.
        state.laneCi = state.laneCi & ~state.laneAS;
        state.laneCi = state.laneBH ^ state.laneCi;
        // laneBH first holds laneAS & ~laneP; laneBJ takes its part inside laneAf before laneBH
        // becomes laneBH ^ laneAf, which flips laneN2.
        state.laneBH = state.laneAS & ~state.laneP;
        state.laneBJ = state.laneAf & state.laneBH;
        state.laneBH = state.laneBH ^ state.laneAf;
        state.laneN2 = state.laneBH ^ state.laneN2;
        state.laneCc = state.laneCc | state.laneAS;
        // laneBH is reused as laneP | laneAS and split by laneAf; laneBX reads laneBy's entry
        // value just before laneBy becomes laneBH & ~laneAS, which equals laneP & ~laneAS.
        state.laneBH = state.laneP | state.laneAS;
        state.laneBw = state.laneAf & ~state.laneBH;
        state.laneBw = state.laneAS ^ state.laneBw;
        state.laneBw = state.laneBw & state.laneD2;
        state.laneCh = state.laneAf & state.laneBH;
        state.laneBR = state.laneAf & ~state.laneBH;
        state.laneBX = state.laneD2 & ~state.laneBR;
        state.laneBX = state.laneBy ^ state.laneBX;
        state.laneBy = state.laneBH & ~state.laneAS;
        state.laneBO = state.laneBH ^ state.laneAf;
        state.laneAw = state.laneD2 | state.laneBO;
        state.laneBB = state.laneBH ^ state.laneBB;
        state.laneBw = state.laneBB ^ state.laneBw;
        // laneBB is reused as laneAS & laneP after its earlier XOR was consumed by laneBw; laneBI
        // = laneAS & ~laneBB then equals laneAS & ~laneP.
        state.laneBB = state.laneAS & state.laneP;
        state.laneAV = state.laneD2 | state.laneBB;
        state.laneAW = state.laneBB ^ state.laneAf;
        state.laneAW = state.laneAW ^ state.laneD2;
        state.laneBI = state.laneAS & ~state.laneBB;
        state.laneBJ = state.laneBI ^ state.laneBJ;
        state.laneAu = state.laneBI ^ state.laneAu;
        state.laneAu = state.laneD2 | state.laneAu;
        state.laneAu = state.laneAf ^ state.laneAu;
        state.laneBU = state.laneBI ^ state.laneBU;
        state.laneBI = state.laneD2 & ~state.laneBU;
        // laneBc = laneP ^ laneAS is XORed into laneCh and ANDed with laneAf for laneBZ and laneBU
        // before being replaced by laneAf & ~laneBc, so each reader must run first.
        state.laneBc = state.laneP ^ state.laneAS;
        state.laneCh = state.laneBc ^ state.laneCh;
        state.laneCh = state.laneD2 | state.laneCh;
        state.laneBZ = state.laneAf & state.laneBc;
        state.laneBZ = state.laneBB ^ state.laneBZ;
        state.laneBZ = state.laneBZ & ~state.laneD2;
        state.laneBZ = state.laneBU ^ state.laneBZ;
        state.laneBU = state.laneAf & state.laneBc;
        state.laneBU = state.laneBy ^ state.laneBU;
        state.laneBU = state.laneD2 & ~state.laneBU;
        state.laneBc = state.laneAf & ~state.laneBc;
        state.laneBc = state.laneBH ^ state.laneBc;
        state.laneBc = state.laneD2 | state.laneBc;
        state.laneBc = state.laneBR ^ state.laneBc;
        // laneAB takes laneAS and then flips laneCh and laneBx, whose value before this is its
        // entry value.
        state.laneAB = state.laneAS ^ state.laneAB;
        state.laneCh = state.laneAB ^ state.laneCh;
        state.laneBx = state.laneAB ^ state.laneBx;
        // laneBu, laneS, laneAm, laneBh and laneAI each set or clear bits according to laneAS
        // before an XOR; laneAo is reused as laneBJ ^ (laneD2 & ~laneAS).
        state.laneBu = state.laneAS | state.laneBu;
        state.laneBu = state.laneAo ^ state.laneBu;
        state.laneAo = state.laneD2 & ~state.laneAS;
        state.laneAo = state.laneBJ ^ state.laneAo;
        state.laneS = state.laneS & ~state.laneAS;
        state.laneS = state.laneAT ^ state.laneS;
        state.laneAm = state.laneAm & ~state.laneAS;
        state.laneAm = state.laneBV ^ state.laneAm;
        // laneAf & ~laneAS followed by laneAS ^ that value gives laneAS | laneAf, since the parts
        // share no set bits; e.g. laneAf=1100, laneAS=1010 gives 0100 then 1110.
        state.laneBV = state.laneAf & ~state.laneAS;
        state.laneBV = state.laneAS ^ state.laneBV;
        state.laneBU = state.laneBV ^ state.laneBU;
        state.laneBV = state.laneD2 | state.laneBV;
        state.laneBh = state.laneBh & ~state.laneAS;
        state.laneBh = state.laneBm ^ state.laneBh;
        state.laneAI = state.laneAS | state.laneAI;
        state.laneAI = state.laneBN ^ state.laneAI;
        // laneBN uses the entry values of laneAx and laneAh; laneAh is overwritten as laneBN &
        // laneM only after laneBN has read it.
        state.laneBN = state.laneAx & ~state.laneE;
        state.laneBN = state.laneAh ^ state.laneBN;
        state.laneAh = state.laneBN & state.laneM;
        state.laneAt = state.laneBN ^ state.laneAt;
        state.laneBN = state.laneBe & ~state.laneE;
        state.laneBN = state.laneCe ^ state.laneBN;
        state.laneAh = state.laneBN ^ state.laneAh;
        state.laneAh = state.laneG2 | state.laneAh;
        // laneAx keeps its entry bits outside laneE, XORs laneBe and is masked by laneM before
        // being combined with laneBk below.
        state.laneAx = state.laneAx & ~state.laneE;
        state.laneAx = state.laneBe ^ state.laneAx;
        state.laneAx = state.laneAx & state.laneM;
        // laneCe = laneE ^ laneAk flips laneCg and laneAJ, whose sums feed laneBL and laneBk;
        // laneU keeps its bits where laneBk is 0, laneAp is XORed in and the result flips laneL2.
        state.laneCe = state.laneE ^ state.laneAk;
        state.laneCg = state.laneCe ^ state.laneCg;
        state.laneBL = state.laneCg ^ state.laneBL;
        state.laneAJ = state.laneCe ^ state.laneAJ;
        state.laneBk = state.laneAJ ^ state.laneBk;
        state.laneBk = state.laneU & ~state.laneBk;
        state.laneBk = state.laneAp ^ state.laneBk;
        state.laneL2 = state.laneBk ^ state.laneL2;
        // laneBk is reused as laneAO ^ (laneE | laneAi), with laneAO at its entry value, and flips
        // both laneAr and laneAx.
        state.laneBk = state.laneE | state.laneAi;
        state.laneBk = state.laneAO ^ state.laneBk;
        state.laneAr = state.laneBk ^ state.laneAr;
        state.laneAx = state.laneBk ^ state.laneAx;
        state.laneAh = state.laneAx ^ state.laneAh;
        // laneAx restarts from laneE | laneAi and laneW2's entry value, passes through laneM and
        // laneG2, XORs laneAr and ends as laneO2 & ~laneAx.
        state.laneAx = state.laneE | state.laneAi;
        state.laneAx = state.laneW2 ^ state.laneAx;
        state.laneAx = state.laneAx & ~state.laneM;
        state.laneAx = state.laneG2 | state.laneAx;
        state.laneAx = state.laneAr ^ state.laneAx;
        state.laneAx = state.laneO2 & ~state.laneAx;
        // laneAr, laneAQ and laneAA chain into laneD; the new laneD drives the next group, and
        // laneAA is reused at once as laneT ^ laneD.
        state.laneAr = state.laneE | state.laneBe;
        state.laneAr = state.laneM & state.laneAr;
        state.laneAr = state.laneBN ^ state.laneAr;
        state.laneAQ = state.laneAr ^ state.laneAQ;
        state.laneAA = state.laneAQ ^ state.laneAA;
        state.laneD = state.laneAA ^ state.laneD;
        state.laneAA = state.laneT ^ state.laneD;
        // laneAR combines laneD with its own and laneAv's entry values. laneAv takes laneAR &
        // ~laneBr before laneAR becomes laneBr & ~laneAR, so swapping these lines would feed the
        // wrong laneAR to laneAv.
        state.laneAR = state.laneD | state.laneAR;
        state.laneAR = state.laneAv ^ state.laneAR;
        state.laneAv = state.laneAR & ~state.laneBr;
        state.laneAR = state.laneBr & ~state.laneAR;
        // laneBj keeps its entry bits outside laneD and XORs laneBg's entry value; the laneI
        // flipped here is the value the later laneA group reads.
        state.laneBj = state.laneBj & ~state.laneD;
        state.laneBj = state.laneBg ^ state.laneBj;
        state.laneAv = state.laneBj ^ state.laneAv;
        state.laneI = state.laneAv ^ state.laneI;
        state.laneAR = state.laneBj ^ state.laneAR;
        state.laneBT = state.laneAR ^ state.laneBT;
        // Same order as for laneAR: laneAH takes laneBP & ~laneBr before laneBP becomes laneBr &
        // ~laneBP.
        state.laneBP = state.laneBP & ~state.laneD;
        state.laneBP = state.laneAH ^ state.laneBP;
        state.laneAH = state.laneBP & ~state.laneBr;
        state.laneBP = state.laneBr & ~state.laneBP;
        // Masks from laneT and laneD: laneT & ~laneD, laneBg = laneT & laneD, laneAQ = laneD &
        // ~laneT, laneBN = (laneD | laneT) & ~laneD, laneBP = laneD & ~laneT; e.g. laneT=1100,
        // laneD=1010 gives 0100, 1000, 0010, 0100, 0010.
        state.laneAR = state.laneT & ~state.laneD;
        state.laneBj = state.laneAR & ~state.laneL;
        state.laneAv = state.laneAR & ~state.laneL;
        state.laneBg = state.laneT & state.laneD;
        state.laneAQ = state.laneD & ~state.laneBg;
        state.laneAr = state.laneL | state.laneAQ;
        state.laneBN = state.laneD | state.laneT;
        state.laneBN = state.laneBN & ~state.laneD;
        // laneBd folds laneD into its entry value, XORs laneBq and flips laneAH, then laneAk, and
        // laneBP, then laneAa; laneBP is reused right after.
        state.laneBd = state.laneD | state.laneBd;
        state.laneBd = state.laneBq ^ state.laneBd;
        state.laneAH = state.laneBd ^ state.laneAH;
        state.laneAk = state.laneAH ^ state.laneAk;
        state.laneBP = state.laneBd ^ state.laneBP;
        state.laneAa = state.laneBP ^ state.laneAa;
        state.laneBP = state.laneD & ~state.laneT;
        // laneBs takes laneE and flips laneAq, which runs through laneM, laneBW, laneU and laneBL
        // before flipping laneAj, the lane the long group below splits.
        state.laneBs = state.laneE ^ state.laneBs;
        state.laneAq = state.laneBs ^ state.laneAq;
        state.laneAq = state.laneAq & ~state.laneM;
        state.laneAq = state.laneBW ^ state.laneAq;
        state.laneAq = state.laneU & state.laneAq;
        state.laneAq = state.laneBL ^ state.laneAq;
        state.laneAj = state.laneAq ^ state.laneAj;
        // laneAj is split by laneP2, laneX2 and laneF in many combinations; laneBL, laneBW,
        // laneCg, laneBK and laneBJ each start from laneP2 & ~laneAj and must be taken before
        // their lanes are reused.
        state.laneAq = state.laneF | state.laneAj;
        state.laneBL = state.laneP2 & ~state.laneAj;
        state.laneBW = state.laneP2 & ~state.laneAj;
        state.laneBs = state.laneP2 & state.laneAj;
        state.laneBs = state.laneF & ~state.laneBs;
        state.laneBD = state.laneAj ^ state.laneBD;
        // laneBd = laneAj & ~laneX2, so laneBq = laneAj & ~laneBd equals laneAj & laneX2, the
        // value laneAp receives a few steps later.
        state.laneBd = state.laneAj & ~state.laneX2;
        state.laneAH = state.laneP2 & state.laneBd;
        state.laneBq = state.laneAj & ~state.laneBd;
        state.laneBk = state.laneF & ~state.laneBq;
        state.laneAO = state.laneP2 & ~state.laneBd;
        state.laneAO = state.laneBd ^ state.laneAO;
        state.laneAp = state.laneAj & state.laneX2;
        state.laneAJ = state.laneAp ^ state.laneP2;
        state.laneAq = state.laneAJ ^ state.laneAq;
        state.laneAJ = state.laneAJ & state.laneF;
        state.laneCe = state.laneP2 & state.laneAj;
        state.laneCg = state.laneP2 & ~state.laneAj;
        // laneCg is narrowed by laneF and XORs laneBK's entry value before laneBK is reused;
        // laneH2 then keeps its bits where that sum is 0.
        state.laneCg = state.laneCg & state.laneF;
        state.laneCg = state.laneBK ^ state.laneCg;
        state.laneCg = state.laneH2 & ~state.laneCg;
        state.laneBK = state.laneP2 & ~state.laneAj;
        state.laneBK = state.laneBd ^ state.laneBK;
        state.laneBd = state.laneP2 & state.laneAj;
        state.laneBd = state.laneAp ^ state.laneBd;
        state.laneBm = state.laneBd & state.laneF;
        // laneBd ^ (laneBd & ~laneF) gives laneBd & laneF, the same bits laneBm just received; it
        // is then masked by laneH2 and widened by laneN.
        state.laneAT = state.laneBd & ~state.laneF;
        state.laneAT = state.laneBd ^ state.laneAT;
        state.laneAT = state.laneH2 & state.laneAT;
        state.laneAT = state.laneN | state.laneAT;
        state.laneBd = state.laneP2 & state.laneAj;
        state.laneBJ = state.laneP2 & ~state.laneAj;
        state.laneBJ = state.laneAp ^ state.laneBJ;
        state.laneBJ = state.laneBJ & state.laneF;
        state.laneBJ = state.laneBD ^ state.laneBJ;
        state.laneBJ = state.laneH2 & state.laneBJ;
        // laneBD is reused as laneX2 ^ laneAj; its earlier value, folded into laneBJ just above,
        // is gone, and laneBd and laneAp build on the new one.
        state.laneBD = state.laneX2 ^ state.laneAj;
        state.laneBd = state.laneBD ^ state.laneBd;
        state.laneBd = state.laneBd & ~state.laneF;
        state.laneBd = state.laneBK ^ state.laneBd;
        state.laneAp = state.laneP2 & ~state.laneBD;
        state.laneAp = state.laneAp & state.laneF;
        state.laneBL = state.laneBD ^ state.laneBL;
        state.laneBm = state.laneBL ^ state.laneBm;
        state.laneBm = state.laneH2 & state.laneBm;
        state.laneBm = state.laneAq ^ state.laneBm;
        state.laneAJ = state.laneBD ^ state.laneAJ;
        state.laneBG = state.laneAJ ^ state.laneBG;
        // laneAJ = laneAj & ~laneBg, with laneBg still laneT & laneD from above.
        state.laneAJ = state.laneAj & ~state.laneBg;
        // laneBD is reused as laneX2 & ~laneAj; laneAq, laneBW and laneBK build on it, and the
        // chain ends by flipping laneY.
        state.laneBD = state.laneX2 & ~state.laneAj;
        state.laneAq = state.laneF & ~state.laneBD;
        state.laneAq = state.laneBK ^ state.laneAq;
        state.laneAq = state.laneH2 & state.laneAq;
        state.laneBW = state.laneBD ^ state.laneBW;
        state.laneBK = state.laneF & ~state.laneBW;
        state.laneBK = state.laneBq ^ state.laneBK;
        state.laneAq = state.laneBK ^ state.laneAq;
        state.laneAq = state.laneAq & ~state.laneN;
        state.laneAq = state.laneBm ^ state.laneAq;
        state.laneY = state.laneAq ^ state.laneY;
        // laneBW becomes laneF & ~laneBW only after laneBK has read it; laneCg then takes it with
        // laneAO by XOR, closing the laneCg chain.
        state.laneBW = state.laneF & ~state.laneBW;
        state.laneBW = state.laneAO ^ state.laneBW;
        state.laneCg = state.laneBW ^ state.laneCg;
        // With laneBD = laneX2 & ~laneAj, laneBD | laneAj equals laneX2 | laneAj; laneCe XORs it
        // with laneP2 & laneAj.
        state.laneBW = state.laneBD | state.laneAj;
        state.laneCe = state.laneBW ^ state.laneCe;
        state.laneBs = state.laneCe ^ state.laneBs;
        state.laneBs = state.laneH2 & state.laneBs;
        state.laneBs = state.laneBk ^ state.laneBs;
        // laneBs is widened by laneN, XORs laneBG and is flipped by laneC, which this method never
        // writes.
        state.laneBs = state.laneBs | state.laneN;
        state.laneBs = state.laneBG ^ state.laneBs;
        state.laneBs = state.laneBs ^ state.laneC;
        // laneAH absorbs laneBW, then laneAp, then laneBJ; the result, cleared where laneN is set
        // and XORed with laneCg, flips laneAc.
        state.laneAH = state.laneBW ^ state.laneAH;
        state.laneAp = state.laneAH ^ state.laneAp;
        state.laneBJ = state.laneAp ^ state.laneBJ;
        state.laneBJ = state.laneBJ & ~state.laneN;
        state.laneBJ = state.laneCg ^ state.laneBJ;
        state.laneAc = state.laneBJ ^ state.laneAc;
        // laneBD ^ (laneP2 & laneBD) keeps laneBD & ~laneP2; laneH2 keeps its bits where that is
        // 0, and the chain ends by flipping laneG through laneAT.
        state.laneBJ = state.laneP2 & state.laneBD;
        state.laneBJ = state.laneBD ^ state.laneBJ;
        state.laneBJ = state.laneH2 & ~state.laneBJ;
        state.laneBJ = state.laneBd ^ state.laneBJ;
        state.laneAT = state.laneBJ ^ state.laneAT;
        state.laneG = state.laneAT ^ state.laneG;
        // laneBe keeps its entry bits outside laneE and passes through laneAi, laneM, laneG2 and
        // laneAt; the result flips laneAx and then laneAd.
        state.laneBe = state.laneBe & ~state.laneE;
        state.laneBe = state.laneAi ^ state.laneBe;
        state.laneBe = state.laneBe & state.laneM;
        state.laneBe = state.laneG2 | state.laneBe;
        state.laneBe = state.laneAt ^ state.laneBe;
        state.laneAx = state.laneBe ^ state.laneAx;
        state.laneAd = state.laneAx ^ state.laneAd;
        // With the new laneAd, laneW keeps only bits outside it, and laneAN keeps laneAd bits
        // where its entry value is 0.
        state.laneW = state.laneW & ~state.laneAd;
        state.laneAN = state.laneAd & ~state.laneAN;
        // laneM & ~(laneE | laneAi) is laneM where both are 0; it feeds laneAn, masked by laneO2,
        // which flips laneZ.
        state.laneAx = state.laneE | state.laneAi;
        state.laneAx = state.laneM & ~state.laneAx;
        state.laneAn = state.laneAx ^ state.laneAn;
        state.laneAn = state.laneO2 & state.laneAn;
        state.laneAn = state.laneAh ^ state.laneAn;
        state.laneZ = state.laneAn ^ state.laneZ;
        // The new laneZ flips laneBM and is split by laneF2, laneB and laneBr; laneB and laneF2
        // are never written in this method, so these splits always use their entry values.
        state.laneBM = state.laneZ ^ state.laneBM;
        // laneAn = laneF2 | laneZ; laneAh adds laneB and laneBr before laneAn adds laneB, so
        // laneAh must be taken first.
        state.laneAn = state.laneF2 | state.laneZ;
        state.laneAh = state.laneB | state.laneAn;
        state.laneAh = state.laneBr | state.laneAh;
        state.laneAn = state.laneB | state.laneAn;
        // laneAx = laneZ & ~laneF2, so laneZ & ~laneAx gives laneZ & laneF2; e.g. laneZ=1100,
        // laneF2=1010 gives 0100 and 1000.
        state.laneAx = state.laneZ & ~state.laneF2;
        state.laneBe = state.laneAx & ~state.laneB;
        state.laneAt = state.laneAx & ~state.laneBr;
        state.laneAT = state.laneAx ^ state.laneB;
        state.laneAT = state.laneAT ^ state.laneBr;
        state.laneBJ = state.laneZ & ~state.laneAx;
        state.laneBd = state.laneBr | state.laneBJ;
        state.laneBd = state.laneZ ^ state.laneBd;
        state.laneBD = state.laneBJ ^ state.laneB;
        state.laneBD = state.laneBD & ~state.laneBr;
        state.laneBD = state.laneCb ^ state.laneBD;
        state.laneAn = state.laneBJ ^ state.laneAn;
        state.laneAn = state.laneAn & ~state.laneBr;
        state.laneAn = state.laneZ ^ state.laneAn;
        // laneCb is reused as laneB | laneAx and flips laneAy before it is reset to laneZ &
        // ~laneB, so laneAy must read it between the two writes.
        state.laneBJ = state.laneAx & ~state.laneB;
        state.laneCb = state.laneB | state.laneAx;
        state.laneAy = state.laneCb ^ state.laneAy;
        state.laneCb = state.laneZ & ~state.laneB;
        // laneAp = laneF2 ^ laneZ is combined with laneB, laneCg and laneAx to flip laneCf and
        // later laneCb and laneAt.
        state.laneCg = state.laneZ & state.laneF2;
        state.laneAp = state.laneF2 ^ state.laneZ;
        state.laneAH = state.laneAp & ~state.laneB;
        state.laneAH = state.laneCg ^ state.laneAH;
        state.laneCf = state.laneAH ^ state.laneCf;
        state.laneAH = state.laneAp & ~state.laneB;
        state.laneAH = state.laneAx ^ state.laneAH;
        state.laneCb = state.laneAp ^ state.laneCb;
        state.laneCb = state.laneBr | state.laneCb;
        // laneAx becomes laneF2 & ~laneZ, so laneAx | laneZ equals laneF2 | laneZ; e.g.
        // laneF2=1010, laneZ=1100 gives 0010 and 1110.
        state.laneAx = state.laneF2 & ~state.laneZ;
        state.laneCg = state.laneB | state.laneAx;
        state.laneCg = state.laneAp ^ state.laneCg;
        state.laneCb = state.laneCg ^ state.laneCb;
        state.laneCg = state.laneB | state.laneAx;
        state.laneCg = state.laneF2 ^ state.laneCg;
        state.laneBW = state.laneBr | state.laneCg;
        state.laneAt = state.laneCg ^ state.laneAt;
        state.laneCg = state.laneAx | state.laneZ;
        // laneBG is rebuilt three times from laneCg & ~laneB, and each copy is XORed with
        // different lanes before the next overwrite.
        state.laneBG = state.laneCg & ~state.laneB;
        state.laneBA = state.laneBG ^ state.laneBA;
        state.laneAh = state.laneBG ^ state.laneAh;
        state.laneBG = state.laneCg & ~state.laneB;
        state.laneBG = state.laneZ ^ state.laneBG;
        state.laneBW = state.laneBG ^ state.laneBW;
        state.laneBG = state.laneCg & ~state.laneB;
        state.laneBG = state.laneAp ^ state.laneBG;
        state.laneBG = state.laneBr | state.laneBG;
        // laneBJ, last set from laneAx & ~laneB, takes laneCg and flips laneBG; it is then rebuilt
        // from the current laneAx and ends XORed with laneBM.
        state.laneBJ = state.laneCg ^ state.laneBJ;
        state.laneBG = state.laneBJ ^ state.laneBG;
        state.laneBJ = state.laneAx & ~state.laneB;
        state.laneBJ = state.laneAp ^ state.laneBJ;
        state.laneBJ = state.laneBr | state.laneBJ;
        state.laneBJ = state.laneBM ^ state.laneBJ;
        // laneBe, set earlier from laneAx & ~laneB, is XORed with the current laneAx, now laneF2 &
        // ~laneZ, and with laneBr.
        state.laneBe = state.laneAx ^ state.laneBe;
        state.laneBe = state.laneBe ^ state.laneBr;
        // laneB2, laneR2, laneZ2 and laneH are read at their entry values: each step keeps bits of
        // one lane only where the next lane is 0.
        state.laneB2 = state.laneR2 & ~state.laneB2;
        state.laneZ2 = state.laneB2 & ~state.laneZ2;
        state.laneZ2 = state.laneH & ~state.laneZ2;
        // laneAC folds in laneZ2, is widened by laneAl, XORs laneAZ, both at entry values, and
        // flips laneM2, which drives the group below.
        state.laneAC = state.laneZ2 ^ state.laneAC;
        state.laneAC = state.laneAC | state.laneAl;
        state.laneAC = state.laneAZ ^ state.laneAC;
        state.laneM2 = state.laneAC ^ state.laneM2;
        // The new laneM2 is split by laneAX, laneE2, laneBi, laneBQ, laneU2 and laneK; laneU2 is
        // never written here, and laneBQ is replaced only after its last use as a mask in this
        // group.
        state.laneAC = state.laneM2 & ~state.laneAX;
        state.laneAC = state.laneAC & ~state.laneK;
        state.laneAZ = state.laneM2 & state.laneE2;
        state.laneAZ = state.laneU2 ^ state.laneAZ;
        state.laneZ2 = state.laneE2 ^ state.laneM2;
        // laneBi ^ (laneM2 & ~laneBi) gives laneBi | laneM2, which is then widened by laneK.
        state.laneH = state.laneM2 & ~state.laneBi;
        state.laneH = state.laneBi ^ state.laneH;
        state.laneH = state.laneH | state.laneK;
        state.laneB2 = state.laneM2 & state.laneE2;
        state.laneB2 = state.laneAs ^ state.laneB2;
        state.laneAs = state.laneM2 & ~state.laneBQ;
        state.laneAs = state.laneBi ^ state.laneAs;
        // laneR2 and laneAs both take laneAs | laneK; laneR2 must be computed first because laneAs
        // is replaced next.
        state.laneR2 = state.laneAs | state.laneK;
        state.laneR2 = state.laneZ2 ^ state.laneR2;
        state.laneAs = state.laneAs | state.laneK;
        state.laneAs = state.laneB2 ^ state.laneAs;
        state.laneAs = state.laneC | state.laneAs;
        state.laneB2 = state.laneM2 & ~state.laneU2;
        state.laneB2 = state.laneAU ^ state.laneB2;
        state.laneH = state.laneB2 ^ state.laneH;
        // laneBa keeps its entry bits inside laneM2, is widened by laneK and XORed with laneBQ ^
        // (laneM2 & ~laneE2), then flips laneAs.
        state.laneBa = state.laneM2 & state.laneBa;
        state.laneBa = state.laneK | state.laneBa;
        state.laneB2 = state.laneM2 & ~state.laneE2;
        state.laneB2 = state.laneBQ ^ state.laneB2;
        state.laneBa = state.laneB2 ^ state.laneBa;
        state.laneAs = state.laneBa ^ state.laneAs;
        // laneBz keeps laneM2 bits outside its entry value and XORs laneAX's entry value, then
        // flips laneAC.
        state.laneBz = state.laneM2 & ~state.laneBz;
        state.laneBz = state.laneAX ^ state.laneBz;
        state.laneAC = state.laneBz ^ state.laneAC;
        // laneBz restarts from laneM2 & ~laneBQ, is cleared where laneK is set, XORs laneAZ, is
        // cleared where laneC is set and XORs laneR2.
        state.laneBz = state.laneM2 & ~state.laneBQ;
        state.laneBz = state.laneBz & ~state.laneK;
        state.laneBz = state.laneAZ ^ state.laneBz;
        state.laneBz = state.laneBz & ~state.laneC;
        state.laneBz = state.laneR2 ^ state.laneBz;
        // laneBQ ^= laneM2 part flips laneAz, widened by laneC and XORed with laneH; laneAg's
        // entry value then keeps bits where laneAz is 0 to update laneH and laneAl.
        state.laneBQ = state.laneM2 & state.laneBQ;
        state.laneBQ = state.laneBi ^ state.laneBQ;
        state.laneAz = state.laneBQ ^ state.laneAz;
        state.laneAz = state.laneC | state.laneAz;
        state.laneAz = state.laneH ^ state.laneAz;
        state.laneH = state.laneAg & ~state.laneAz;
        state.laneH = state.laneAs ^ state.laneH;
        state.laneAl = state.laneH ^ state.laneAl;
        // laneH = laneF & ~laneAl, so laneF & ~laneH equals laneF & laneAl; e.g. laneF=1100,
        // laneAl=1010 gives 0100 and 1000.
        state.laneH = state.laneF & ~state.laneAl;
        state.laneBi = state.laneN & ~state.laneH;
        state.laneR2 = state.laneH ^ state.laneN;
        state.laneR2 = state.laneR2 & ~state.laneAd;
        state.laneAZ = state.laneN & state.laneH;
        state.laneAZ = state.laneAZ & ~state.laneAd;
        state.laneAZ = state.laneH ^ state.laneAZ;
        state.laneAX = state.laneF & ~state.laneH;
        // laneAX ^ (laneN & ~laneAX) gives laneAX | laneN; laneAX then keeps laneN bits outside
        // itself and is widened by laneAd.
        state.laneBa = state.laneN & ~state.laneAX;
        state.laneBa = state.laneAX ^ state.laneBa;
        state.laneAX = state.laneN & ~state.laneAX;
        state.laneAX = state.laneAd | state.laneAX;
        state.laneB2 = state.laneN & ~state.laneH;
        // laneAl ^ laneF and its laneN part feed laneZ2, laneBM, laneAp, laneBi and laneAX before
        // laneAU is replaced to update laneW.
        state.laneAU = state.laneAl ^ state.laneF;
        state.laneZ2 = state.laneN & state.laneAU;
        state.laneZ2 = state.laneH ^ state.laneZ2;
        state.laneBM = state.laneN & state.laneAU;
        state.laneAp = state.laneAU ^ state.laneN;
        state.laneAp = state.laneAp & ~state.laneAd;
        state.laneBi = state.laneAU ^ state.laneBi;
        state.laneAX = state.laneBi ^ state.laneAX;
        state.laneAU = state.laneN & ~state.laneAU;
        state.laneAU = state.laneH ^ state.laneAU;
        state.laneW = state.laneAU ^ state.laneW;
        // laneV keeps its bits where laneW is 0; laneV is never written in this method.
        state.laneW = state.laneV & ~state.laneW;
        // laneAU is rebuilt as laneF ^ (laneN & laneAl & laneF), widened by laneAd and XORed with
        // laneH after laneH is reused as laneN & ~laneAl.
        state.laneAU = state.laneAl & state.laneF;
        state.laneAU = state.laneN & state.laneAU;
        state.laneAU = state.laneF ^ state.laneAU;
        state.laneAU = state.laneAd | state.laneAU;
        state.laneH = state.laneN & ~state.laneAl;
        state.laneAU = state.laneH ^ state.laneAU;
        // laneBu, laneCi and laneBh are each masked against laneAl and XORed with laneAm or
        // laneAI, then flip laneM2, laneE and laneA in turn.
        state.laneBu = state.laneAl & ~state.laneBu;
        state.laneBu = state.laneAm ^ state.laneBu;
        state.laneM2 = state.laneBu ^ state.laneM2;
        state.laneCi = state.laneCi & ~state.laneAl;
        state.laneCi = state.laneAI ^ state.laneCi;
        state.laneE = state.laneCi ^ state.laneE;
        // laneCi is reused as laneAl | laneF and flips laneBo; laneBu and laneAm read laneBo and
        // laneCi before laneBo is widened by laneAd.
        state.laneCi = state.laneAl | state.laneF;
        state.laneBo = state.laneCi ^ state.laneBo;
        state.laneBu = state.laneAd & ~state.laneBo;
        state.laneBu = state.laneBa ^ state.laneBu;
        state.laneBu = state.laneV & ~state.laneBu;
        state.laneBo = state.laneAd | state.laneBo;
        state.laneAm = state.laneAd & ~state.laneCi;
        state.laneAm = state.laneBi ^ state.laneAm;
        state.laneAm = state.laneV & state.laneAm;
        state.laneBi = state.laneN & state.laneAl;
        state.laneBh = state.laneAl & ~state.laneBh;
        state.laneBh = state.laneAI ^ state.laneBh;
        state.laneA = state.laneBh ^ state.laneA;
        state.laneBh = state.laneY & state.laneA;
        // From laneI and laneA: laneI ^ laneA, laneI & laneA, laneI & ~laneA, laneA & ~laneI and
        // laneA | laneI, with laneA | laneCg equal to the last; e.g. laneI=1100, laneA=1010 gives
        // 0110, 1000, 0100, 0010, 1110.
        state.laneAI = state.laneI ^ state.laneA;
        state.laneH = state.laneI & state.laneA;
        state.laneCg = state.laneI & ~state.laneA;
        state.laneBk = state.laneA | state.laneCg;
        state.laneCe = state.laneA & ~state.laneI;
        state.laneAO = state.laneA | state.laneI;
        // laneAl ^ (laneN & ~laneAl) gives laneAl | laneN, and laneBm keeps it outside laneAd.
        state.laneAq = state.laneN & ~state.laneAl;
        state.laneAq = state.laneAl ^ state.laneAq;
        state.laneBm = state.laneAq & ~state.laneAd;
        // laneCc keeps its bits inside laneAl, XORs laneS and flips laneO.
        state.laneCc = state.laneAl & state.laneCc;
        state.laneCc = state.laneS ^ state.laneCc;
        state.laneO = state.laneCc ^ state.laneO;
        // laneBt takes laneAl and flips laneAN and laneAp; laneAp is masked by laneV and XORed
        // with laneAN.
        state.laneBt = state.laneAl ^ state.laneBt;
        state.laneAN = state.laneBt ^ state.laneAN;
        state.laneAp = state.laneBt ^ state.laneAp;
        state.laneAp = state.laneV & state.laneAp;
        state.laneAp = state.laneAN ^ state.laneAp;
        // laneAN is reused as laneAl & ~laneF; it flips laneBM, laneBv and laneBi, and laneBM
        // carries it into laneR2 and then laneW.
        state.laneAN = state.laneAl & ~state.laneF;
        state.laneBM = state.laneAN ^ state.laneBM;
        state.laneR2 = state.laneBM ^ state.laneR2;
        state.laneW = state.laneR2 ^ state.laneW;
        // laneBv runs through laneAd, laneZ2, laneV, laneAZ and laneAL, combines with laneBi and
        // flips laneI2; it is then rebuilt as laneCi ^ ((laneAN & ~laneN) & ~laneAd).
        state.laneBv = state.laneAN ^ state.laneBv;
        state.laneBv = state.laneBv & ~state.laneAd;
        state.laneBv = state.laneZ2 ^ state.laneBv;
        state.laneBv = state.laneV & state.laneBv;
        state.laneBv = state.laneAZ ^ state.laneBv;
        state.laneBv = state.laneAL | state.laneBv;
        state.laneBi = state.laneAN ^ state.laneBi;
        state.laneBi = state.laneV & ~state.laneBi;
        state.laneBi = state.laneAX ^ state.laneBi;
        state.laneBv = state.laneBi ^ state.laneBv;
        state.laneI2 = state.laneBv ^ state.laneI2;
        state.laneBv = state.laneN & state.laneAN;
        state.laneBv = state.laneAN ^ state.laneBv;
        state.laneBv = state.laneBv & ~state.laneAd;
        state.laneBv = state.laneCi ^ state.laneBv;
        // laneBu combines with laneBv, drops bits where laneAL is set, XORs laneW and is flipped
        // by laneAg.
        state.laneBu = state.laneBv ^ state.laneBu;
        state.laneBu = state.laneBu & ~state.laneAL;
        state.laneBu = state.laneW ^ state.laneBu;
        state.laneBu = state.laneBu ^ state.laneAg;
        // laneB2 takes laneAN and flips laneBm, which then flips laneAm.
        state.laneB2 = state.laneAN ^ state.laneB2;
        state.laneBm = state.laneB2 ^ state.laneBm;
        state.laneAm = state.laneBm ^ state.laneAm;
        // laneAN widens to laneF | laneAN; laneBm is rebuilt from it through laneV, laneAU, laneAL
        // and laneAp and ends by flipping laneAi.
        state.laneAN = state.laneF | state.laneAN;
        state.laneBm = state.laneAN ^ state.laneN;
        state.laneBm = state.laneBm & ~state.laneAd;
        state.laneBm = state.laneAq ^ state.laneBm;
        state.laneBm = state.laneV & ~state.laneBm;
        state.laneBm = state.laneAU ^ state.laneBm;
        state.laneBm = state.laneAL | state.laneBm;
        state.laneBm = state.laneAp ^ state.laneBm;
        state.laneAi = state.laneBm ^ state.laneAi;
        // (laneE | laneAi) ^ laneAi is laneE & ~laneAi; laneAp, laneAq and laneW get laneAi &
        // ~laneE and laneB2 gets laneE | laneAi, e.g. laneE=1100, laneAi=1010 gives 0100, 0010,
        // 1110.
        state.laneBm = state.laneE | state.laneAi;
        state.laneBm = state.laneAi ^ state.laneBm;
        state.laneAp = state.laneAi & ~state.laneE;
        state.laneAU = state.laneAi & ~state.laneBs;
        state.laneAq = state.laneAi & ~state.laneE;
        state.laneB2 = state.laneE | state.laneAi;
        state.laneW = state.laneAi & ~state.laneE;
        // laneAN narrows to laneN, XORs laneCi and flips laneBo, then is widened by laneAd and
        // XORed with laneBa; laneBo drops laneAL bits, XORs laneAm and flips laneK2.
        state.laneAN = state.laneN & state.laneAN;
        state.laneAN = state.laneCi ^ state.laneAN;
        state.laneBo = state.laneAN ^ state.laneBo;
        state.laneBo = state.laneV & state.laneBo;
        state.laneAN = state.laneAd | state.laneAN;
        state.laneAN = state.laneBa ^ state.laneAN;
        state.laneBo = state.laneAN ^ state.laneBo;
        state.laneBo = state.laneBo & ~state.laneAL;
        state.laneBo = state.laneAm ^ state.laneBo;
        state.laneK2 = state.laneBo ^ state.laneK2;
        // laneAz keeps bits outside laneAg, XORs laneAs and flips laneAb, which the group below
        // combines with laneD, laneT, laneL and laneAj.
        state.laneAz = state.laneAz & ~state.laneAg;
        state.laneAz = state.laneAs ^ state.laneAz;
        state.laneAb = state.laneAz ^ state.laneAb;
        // laneAb is masked by laneD, laneBg, laneBP or laneAA for several lanes; laneAA ^ (laneAb
        // & laneAA) leaves laneAA & ~laneAb.
        state.laneAz = state.laneD ^ state.laneAb;
        state.laneAz = state.laneAz & ~state.laneL;
        state.laneAs = state.laneAb & state.laneBg;
        state.laneAs = state.laneAs & ~state.laneL;
        state.laneBo = state.laneAb & state.laneBP;
        state.laneBo = state.laneAA ^ state.laneBo;
        state.laneBo = state.laneBo & ~state.laneL;
        state.laneAm = state.laneAb & state.laneAA;
        state.laneAm = state.laneAA ^ state.laneAm;
        state.laneAN = state.laneAb & ~state.laneD;
        state.laneAN = state.laneAN & state.laneL;
        // laneAb & ~laneT is taken twice, once XORed with laneBj and masked by laneAj, once XORed
        // with laneAQ; both sums meet in laneBj, which laneH2 widens.
        state.laneBa = state.laneAb & ~state.laneT;
        state.laneBj = state.laneBa ^ state.laneBj;
        state.laneBj = state.laneAj & state.laneBj;
        state.laneBa = state.laneAb & ~state.laneT;
        state.laneBa = state.laneAQ ^ state.laneBa;
        state.laneBo = state.laneBa ^ state.laneBo;
        state.laneBj = state.laneBo ^ state.laneBj;
        state.laneBj = state.laneBj | state.laneH2;
        // laneBo is reused as laneAR ^ laneAb ^ laneL; that value is read when laneAQ is rebuilt
        // much later.
        state.laneBo = state.laneAR ^ state.laneAb;
        state.laneBo = state.laneBo ^ state.laneL;
        // laneD ^ (laneAb & ~laneD) gives laneD | laneAb; laneCi takes it outside laneL, and
        // laneBa is widened by laneL, XORs laneAb, is masked by laneAj and combined with laneCi.
        state.laneBa = state.laneAb & ~state.laneD;
        state.laneBa = state.laneD ^ state.laneBa;
        state.laneCi = state.laneBa & ~state.laneL;
        state.laneCi = state.laneAA ^ state.laneCi;
        state.laneBa = state.laneL | state.laneBa;
        state.laneBa = state.laneAb ^ state.laneBa;
        state.laneBa = state.laneAj & state.laneBa;
        state.laneBa = state.laneCi ^ state.laneBa;
        // laneBj collects both branches and flips laneC2, which is then combined with laneBT,
        // laneCg, laneK2, laneAI and laneCe.
        state.laneBj = state.laneBa ^ state.laneBj;
        state.laneC2 = state.laneBj ^ state.laneC2;
        // laneBj, laneBa and laneBv start from laneC2 & ~laneBT; laneC2 ^ that value leaves laneC2
        // & laneBT, e.g. laneC2=1100, laneBT=1010 gives 0100 and 1000.
        state.laneBj = state.laneC2 & ~state.laneBT;
        state.laneBa = state.laneC2 & ~state.laneBT;
        state.laneCi = state.laneCg & state.laneC2;
        state.laneCi = state.laneK2 | state.laneCi;
        state.laneBv = state.laneC2 & ~state.laneBT;
        state.laneBv = state.laneC2 ^ state.laneBv;
        state.laneBi = state.laneAI & ~state.laneC2;
        state.laneAX = state.laneC2 & ~state.laneCe;
        state.laneAX = state.laneAX & ~state.laneK2;
        // laneBg ^ (laneAb & ~laneD) flips laneAv, which laneAj masks; laneAZ is then reused as
        // laneAA ^ (laneAb & laneBg).
        state.laneAZ = state.laneAb & ~state.laneD;
        state.laneAZ = state.laneBg ^ state.laneAZ;
        state.laneAv = state.laneAZ ^ state.laneAv;
        state.laneAv = state.laneAj & state.laneAv;
        state.laneAZ = state.laneAb & state.laneBg;
        state.laneAZ = state.laneAA ^ state.laneAZ;
        // laneAb & laneT flips laneAN, which is masked by laneAj, XORs laneAs and is widened by
        // laneH2; laneZ2 is then widened by laneL and flips laneAv.
        state.laneZ2 = state.laneAb & state.laneT;
        state.laneAN = state.laneZ2 ^ state.laneAN;
        state.laneAN = state.laneAj & state.laneAN;
        state.laneAN = state.laneAs ^ state.laneAN;
        state.laneAN = state.laneH2 | state.laneAN;
        state.laneZ2 = state.laneL | state.laneZ2;
        state.laneZ2 = state.laneAm ^ state.laneZ2;
        state.laneAv = state.laneZ2 ^ state.laneAv;
        // laneAR keeps its bits inside laneAb, XORs laneD and flips laneAr; laneAj then keeps its
        // bits where that sum is 0.
        state.laneAR = state.laneAb & state.laneAR;
        state.laneAR = state.laneD ^ state.laneAR;
        state.laneAr = state.laneAR ^ state.laneAr;
        state.laneAr = state.laneAj & ~state.laneAr;
        // laneBP flips with laneAb; laneAR is reused from laneAb & ~laneBg, and its chain ends by
        // flipping laneE2 through laneAJ and laneAN.
        state.laneBP = state.laneBP ^ state.laneAb;
        state.laneAR = state.laneAb & ~state.laneBg;
        state.laneAR = state.laneBN ^ state.laneAR;
        state.laneAR = state.laneL & ~state.laneAR;
        state.laneAR = state.laneAZ ^ state.laneAR;
        state.laneAJ = state.laneAR ^ state.laneAJ;
        state.laneAN = state.laneAJ ^ state.laneAN;
        state.laneE2 = state.laneAN ^ state.laneE2;
        // The new laneE2 is split by laneA and laneY; laneBN = laneE2 & ~laneA makes laneE2 &
        // ~laneBN equal laneE2 & laneA, e.g. laneE2=1100, laneA=1010 gives 0100 and 1000.
        state.laneAN = state.laneM2 & state.laneE2;
        state.laneAJ = state.laneE2 & state.laneA;
        state.laneAR = state.laneY & state.laneAJ;
        state.laneBh = state.laneAJ ^ state.laneBh;
        state.laneBN = state.laneE2 & ~state.laneA;
        state.laneZ2 = state.laneE2 & ~state.laneBN;
        state.laneAm = state.laneY & ~state.laneZ2;
        // laneAs, laneR2, laneBM, laneBt and laneCc take laneY & laneBN or laneY & ~laneBN before
        // laneBN is replaced, so those copies must come first.
        state.laneAs = state.laneY & ~state.laneBN;
        state.laneR2 = state.laneY & state.laneBN;
        state.laneBM = state.laneY & state.laneBN;
        state.laneBt = state.laneY & state.laneBN;
        state.laneBt = state.laneA ^ state.laneBt;
        state.laneAR = state.laneBN ^ state.laneAR;
        state.laneCc = state.laneY & state.laneBN;
        state.laneBN = state.laneY & ~state.laneBN;
        state.laneBN = state.laneA ^ state.laneBN;
        state.laneS = state.laneY & ~state.laneE2;
        state.laneS = state.laneE2 ^ state.laneS;
        // laneBK = laneA ^ laneE2 feeds laneAs, laneBq, laneAJ and laneBL; laneBq reads laneAJ
        // before laneAJ is replaced.
        state.laneBK = state.laneA ^ state.laneE2;
        state.laneAs = state.laneBK ^ state.laneAs;
        state.laneBq = state.laneY & ~state.laneBK;
        state.laneBq = state.laneAJ ^ state.laneBq;
        state.laneAJ = state.laneY & state.laneBK;
        state.laneAJ = state.laneZ2 ^ state.laneAJ;
        // laneZ2 becomes laneA | laneE2 and flips laneCc, laneAm and laneAB; it is then reused as
        // laneA & ~laneE2, and laneZ2 | laneE2 gives laneA | laneE2 again.
        state.laneZ2 = state.laneA | state.laneE2;
        state.laneCc = state.laneZ2 ^ state.laneCc;
        state.laneAm = state.laneZ2 ^ state.laneAm;
        state.laneBL = state.laneY & ~state.laneE2;
        state.laneBL = state.laneBK ^ state.laneBL;
        state.laneAB = state.laneY & ~state.laneE2;
        state.laneAB = state.laneZ2 ^ state.laneAB;
        state.laneZ2 = state.laneA & ~state.laneE2;
        state.laneBR = state.laneY & state.laneZ2;
        state.laneBM = state.laneZ2 ^ state.laneBM;
        state.laneBH = state.laneZ2 | state.laneE2;
        state.laneBy = state.laneY & state.laneBH;
        state.laneBy = state.laneBK ^ state.laneBy;
        state.laneBB = state.laneY & state.laneBH;
        state.laneBB = state.laneA ^ state.laneBB;
        // laneBY starts from laneAb & ~laneAQ, with laneAQ still laneD & ~laneT, and its chain
        // ends by flipping laneQ.
        state.laneBY = state.laneAb & ~state.laneAQ;
        state.laneBY = state.laneAA ^ state.laneBY;
        state.laneBY = state.laneL | state.laneBY;
        state.laneBY = state.laneAZ ^ state.laneBY;
        state.laneAr = state.laneBY ^ state.laneAr;
        state.laneAr = state.laneAr & ~state.laneH2;
        state.laneAr = state.laneAv ^ state.laneAr;
        state.laneQ = state.laneAr ^ state.laneQ;
        // laneG ^ (laneQ & ~laneG) gives laneQ | laneG; e.g. laneQ=1100, laneG=1010 gives 1110,
        // laneQ & ~laneG=0100, laneG ^ laneQ=0110 and laneQ & laneG=1000.
        state.laneAr = state.laneQ & ~state.laneG;
        state.laneAr = state.laneG ^ state.laneAr;
        state.laneAv = state.laneQ & ~state.laneG;
        state.laneBY = state.laneG ^ state.laneQ;
        state.laneAZ = state.laneQ & state.laneG;
        // laneBg ^ (laneAb & ~laneAQ) flips laneAz; laneAQ and laneAz then take laneAj's parts
        // outside and inside that sum, and the chain ends by flipping laneW2.
        state.laneAQ = state.laneAb & ~state.laneAQ;
        state.laneAQ = state.laneBg ^ state.laneAQ;
        state.laneAz = state.laneAQ ^ state.laneAz;
        state.laneAQ = state.laneAj & ~state.laneAz;
        state.laneAQ = state.laneBo ^ state.laneAQ;
        state.laneAz = state.laneAj & state.laneAz;
        // laneBo = (laneT ^ laneAb) outside laneL, XORed with laneBP; it joins laneAz before
        // laneH2 clears bits and laneAQ is XORed in.
        state.laneBo = state.laneT ^ state.laneAb;
        state.laneBo = state.laneBo & ~state.laneL;
        state.laneBo = state.laneBP ^ state.laneBo;
        state.laneAz = state.laneBo ^ state.laneAz;
        state.laneAz = state.laneAz & ~state.laneH2;
        state.laneAz = state.laneAQ ^ state.laneAz;
        state.laneW2 = state.laneAz ^ state.laneW2;
        // From laneW2 and laneAi: laneAi | laneW2, laneW2 & ~laneAi, laneW2 & laneAi and laneAi &
        // ~laneW2; e.g. laneAi=1100, laneW2=1010 gives 1110, 0010, 1000 and 0100.
        state.laneAz = state.laneAi | state.laneW2;
        state.laneW = state.laneAz ^ state.laneW;
        state.laneAQ = state.laneAz & ~state.laneAi;
        state.laneAQ = state.laneE | state.laneAQ;
        state.laneBo = state.laneW2 & state.laneAi;
        state.laneBP = state.laneE | state.laneBo;
        state.laneBP = state.laneAz ^ state.laneBP;
        state.laneBg = state.laneE | state.laneBo;
        state.laneAA = state.laneAi & ~state.laneBo;
        state.laneBC = state.laneAA ^ state.laneE;
        state.laneAq = state.laneW2 ^ state.laneAq;
        state.laneAE = state.laneW2 ^ state.laneAi;
        state.laneAD = state.laneE | state.laneAE;
        state.laneAD = state.laneBo ^ state.laneAD;
        state.laneAY = state.laneAE & ~state.laneE;
        state.laneAY = state.laneAz ^ state.laneAY;
        // laneAz is reused as laneW2 & ~laneAi; laneBp and laneAe take it outside laneE, and
        // laneAz is then narrowed the same way and XORed with laneAE.
        state.laneAz = state.laneW2 & ~state.laneAi;
        state.laneBg = state.laneAz ^ state.laneBg;
        state.laneAe = state.laneAz & ~state.laneE;
        state.laneAe = state.laneAi ^ state.laneAe;
        state.laneBp = state.laneAz & ~state.laneE;
        state.laneAz = state.laneAz & ~state.laneE;
        state.laneAz = state.laneAE ^ state.laneAz;
        // laneAK folds in laneBQ, is widened by laneC and XORs laneAC; laneAC is rebuilt from
        // laneAg & ~laneAK, with laneAg's entry value, and flips laneX.
        state.laneAK = state.laneBQ ^ state.laneAK;
        state.laneAK = state.laneC | state.laneAK;
        state.laneAK = state.laneAC ^ state.laneAK;
        state.laneAC = state.laneAg & ~state.laneAK;
        state.laneAC = state.laneBz ^ state.laneAC;
        state.laneX = state.laneAC ^ state.laneX;
        // The new laneX widens laneBI, laneAu, laneBU, laneAw and laneBZ and clears bits of
        // laneBO, laneN2 and laneBV before each is XORed and some are masked by laneBE.
        state.laneBI = state.laneX | state.laneBI;
        state.laneBI = state.laneAV ^ state.laneBI;
        state.laneBI = state.laneBE | state.laneBI;
        state.laneAu = state.laneX | state.laneAu;
        state.laneAu = state.laneBx ^ state.laneAu;
        state.laneBU = state.laneX | state.laneBU;
        state.laneBU = state.laneAo ^ state.laneBU;
        state.laneBU = state.laneBU & ~state.laneBE;
        state.laneBO = state.laneBO & ~state.laneX;
        state.laneBO = state.laneAW ^ state.laneBO;
        state.laneAw = state.laneX | state.laneAw;
        state.laneAw = state.laneBc ^ state.laneAw;
        state.laneAw = state.laneBE | state.laneAw;
        state.laneAw = state.laneBO ^ state.laneAw;
        // laneAw's result flips laneO2; laneAw and laneBO are then reused as laneO2 | laneE and
        // laneB2 & ~laneO2.
        state.laneO2 = state.laneAw ^ state.laneO2;
        state.laneAw = state.laneO2 | state.laneE;
        state.laneBO = state.laneB2 & ~state.laneO2;
        state.laneBZ = state.laneX | state.laneBZ;
        state.laneBZ = state.laneCh ^ state.laneBZ;
        state.laneBI = state.laneBZ ^ state.laneBI;
        // laneBI's result flips laneA2, which splits laneAc; laneBZ, laneCh, laneAo, laneBx and
        // laneAV all start from laneAc & ~laneA2.
        state.laneA2 = state.laneBI ^ state.laneA2;
        // laneI2 & ~(laneG & ~laneA2) keeps laneI2 bits where laneG is 0 or laneA2 is 1.
        state.laneBI = state.laneG & ~state.laneA2;
        state.laneBI = state.laneI2 & ~state.laneBI;
        state.laneBZ = state.laneAc & ~state.laneA2;
        state.laneCh = state.laneAc & ~state.laneA2;
        state.laneBc = state.laneAc & state.laneA2;
        state.laneAW = state.laneAc & state.laneA2;
        state.laneAW = state.laneE & ~state.laneAW;
        state.laneAo = state.laneAc & ~state.laneA2;
        state.laneAv = state.laneA2 & state.laneAv;
        state.laneBY = state.laneBY & ~state.laneA2;
        state.laneBx = state.laneAc & ~state.laneA2;
        state.laneBx = state.laneBx & state.laneE;
        state.laneAV = state.laneAc & ~state.laneA2;
        // laneN2 drops bits where laneX is set, XORs laneBX, is widened by laneBE and XORs laneAu
        // before flipping laneK.
        state.laneN2 = state.laneN2 & ~state.laneX;
        state.laneN2 = state.laneBX ^ state.laneN2;
        state.laneN2 = state.laneBE | state.laneN2;
        state.laneN2 = state.laneAu ^ state.laneN2;
        state.laneK = state.laneN2 ^ state.laneK;
        // laneBV drops laneX bits, XORs laneBw and combines with laneBU to flip laneBb, which is
        // then split by laneCe, laneI, laneBk, laneAO, laneAI and laneA.
        state.laneBV = state.laneBV & ~state.laneX;
        state.laneBV = state.laneBw ^ state.laneBV;
        state.laneBU = state.laneBV ^ state.laneBU;
        state.laneBb = state.laneBU ^ state.laneBb;
        // laneBU is rebuilt several times from laneBb below, and each copy is consumed before the
        // next one overwrites it.
        state.laneBU = state.laneBb & state.laneCe;
        state.laneBU = state.laneBU & ~state.laneC2;
        state.laneBV = state.laneCe ^ state.laneBb;
        state.laneBV = state.laneC2 | state.laneBV;
        // laneBw = laneH ^ (laneBb & laneI), with laneH still laneI & laneA; laneH is then reused
        // as laneBw & ~laneC2.
        state.laneBw = state.laneBb & state.laneI;
        state.laneBw = state.laneH ^ state.laneBw;
        state.laneH = state.laneBw & ~state.laneC2;
        state.laneN2 = state.laneBb & state.laneBk;
        state.laneN2 = state.laneC2 | state.laneN2;
        // laneAI ^ (laneBb & ~laneAO) flips laneBi, which drops laneK2 bits and XORs laneBU.
        state.laneAu = state.laneBb & ~state.laneAO;
        state.laneAu = state.laneAI ^ state.laneAu;
        state.laneBi = state.laneAu ^ state.laneBi;
        state.laneBi = state.laneBi & ~state.laneK2;
        state.laneBi = state.laneBU ^ state.laneBi;
        // laneBU = laneAI ^ (laneBb & ~laneI) flips laneN2; it is then rebuilt as laneI ^ (laneBb
        // & laneI), i.e. laneI & ~laneBb, widened by laneC2.
        state.laneBU = state.laneBb & ~state.laneI;
        state.laneBU = state.laneAI ^ state.laneBU;
        state.laneN2 = state.laneBU ^ state.laneN2;
        state.laneBU = state.laneBb & state.laneI;
        state.laneBU = state.laneI ^ state.laneBU;
        state.laneBU = state.laneC2 | state.laneBU;
        // laneCg keeps laneBb bits inside laneI & ~laneA and flips laneBV; it is then rebuilt
        // through laneCe, laneC2, laneBw and laneK2 and XORs laneN2.
        state.laneCg = state.laneBb & state.laneCg;
        state.laneBV = state.laneCg ^ state.laneBV;
        state.laneBV = state.laneBV | state.laneK2;
        state.laneCg = state.laneBb & state.laneI;
        state.laneCg = state.laneCe ^ state.laneCg;
        state.laneCg = state.laneCg & ~state.laneC2;
        state.laneCg = state.laneBw ^ state.laneCg;
        state.laneCg = state.laneCg & ~state.laneK2;
        state.laneCg = state.laneN2 ^ state.laneCg;
        // laneN2 is reused as laneK2 & (laneC2 | laneBb), and laneBw as laneI ^ (laneBb &
        // ~laneAI); laneBX and laneAC both read this laneBw.
        state.laneN2 = state.laneC2 | state.laneBb;
        state.laneN2 = state.laneK2 & state.laneN2;
        state.laneBw = state.laneBb & ~state.laneAI;
        state.laneBw = state.laneI ^ state.laneBw;
        state.laneBX = state.laneC2 | state.laneBw;
        state.laneAC = state.laneBb & ~state.laneI;
        state.laneAC = state.laneC2 | state.laneAC;
        state.laneAC = state.laneBw ^ state.laneAC;
        // laneCe ^ (laneBb & ~laneAO) uses laneAO = laneA | laneI; laneBw is rebuilt through
        // laneA, laneC2 and laneAu to flip laneAX.
        state.laneAO = state.laneBb & ~state.laneAO;
        state.laneAO = state.laneCe ^ state.laneAO;
        state.laneBw = state.laneBb & state.laneCe;
        state.laneBw = state.laneA ^ state.laneBw;
        state.laneBw = state.laneC2 | state.laneBw;
        state.laneBw = state.laneAu ^ state.laneBw;
        state.laneAX = state.laneBw ^ state.laneAX;
        // laneAI ^ (laneBb & ~laneA) feeds laneBU, laneN2 and laneH in turn; laneN2 reads laneBU
        // before laneK2 widens it.
        state.laneBw = state.laneBb & ~state.laneA;
        state.laneBw = state.laneAI ^ state.laneBw;
        state.laneBU = state.laneBw ^ state.laneBU;
        state.laneN2 = state.laneBU ^ state.laneN2;
        state.laneBU = state.laneK2 | state.laneBU;
        state.laneBU = state.laneAC ^ state.laneBU;
        state.laneH = state.laneBw ^ state.laneH;
        state.laneH = state.laneH | state.laneK2;
        state.laneH = state.laneAO ^ state.laneH;
        // laneAO is rebuilt as laneI ^ (laneBb & ~laneCe) outside laneC2 and flips laneBV; laneBk
        // becomes laneCe ^ (laneBb & laneBk) and flips laneBX, whose sum flips laneCi.
        state.laneAO = state.laneBb & ~state.laneCe;
        state.laneAO = state.laneI ^ state.laneAO;
        state.laneAO = state.laneAO & ~state.laneC2;
        state.laneBV = state.laneAO ^ state.laneBV;
        state.laneBk = state.laneBb & state.laneBk;
        state.laneBk = state.laneCe ^ state.laneBk;
        state.laneBX = state.laneBk ^ state.laneBX;
        state.laneCi = state.laneBX ^ state.laneCi;
        // laneBz ^ (laneAK & ~laneAg) uses laneAg's entry value and laneAK before it is reused;
        // the result flips laneJ, which then masks or widens several lanes.
        state.laneAg = state.laneAK & ~state.laneAg;
        state.laneAg = state.laneBz ^ state.laneAg;
        state.laneJ = state.laneAg ^ state.laneJ;
        // laneCf is widened by laneJ, XORs laneBD, keeps only bits inside laneR and later combines
        // with laneCb to flip laneG2.
        state.laneCf = state.laneJ | state.laneCf;
        state.laneCf = state.laneBD ^ state.laneCf;
        state.laneCf = state.laneCf & state.laneR;
        state.laneAn = state.laneAn & ~state.laneJ;
        state.laneAn = state.laneBe ^ state.laneAn;
        state.laneAx = state.laneJ | state.laneAx;
        state.laneAx = state.laneAT ^ state.laneAx;
        // laneT2 & ~laneJ, then laneT2 & ~laneAT gives laneT2 & laneJ; e.g. laneT2=1100,
        // laneJ=1010 gives 0100 and 1000. laneT2 is never written in this method.
        state.laneAT = state.laneT2 & ~state.laneJ;
        state.laneBe = state.laneT2 & ~state.laneAT;
        // laneAg and laneBe both start as laneB | laneBe; laneBe is narrowed by laneAf, and laneAg
        // is later XORed with laneBi.
        state.laneBD = state.laneD2 | state.laneBe;
        state.laneAg = state.laneB | state.laneBe;
        state.laneBe = state.laneB | state.laneBe;
        state.laneBe = state.laneAf & state.laneBe;
        // laneAT ^ (laneAT & ~laneB) gives laneAT & laneB, which laneAf then narrows.
        state.laneBz = state.laneAT & ~state.laneB;
        state.laneBz = state.laneAT ^ state.laneBz;
        state.laneBz = state.laneAf & state.laneBz;
        state.laneCb = state.laneCb & ~state.laneJ;
        state.laneCb = state.laneBW ^ state.laneCb;
        state.laneCf = state.laneCb ^ state.laneCf;
        state.laneG2 = state.laneCf ^ state.laneG2;
        // laneBs ^ (laneG2 | laneBs) gives laneG2 & ~laneBs; laneCb and laneCf keep it inside
        // laneAi, and laneG2 | laneBs is split by laneAi.
        state.laneCf = state.laneG2 | state.laneBs;
        state.laneCf = state.laneBs ^ state.laneCf;
        state.laneCb = state.laneCf & state.laneAi;
        state.laneCf = state.laneCf & state.laneAi;
        // laneAa keeps its bits outside laneAi & ~laneG2.
        state.laneBW = state.laneAi & ~state.laneG2;
        state.laneBW = state.laneAa & ~state.laneBW;
        state.laneAK = state.laneG2 | state.laneBs;
        state.laneBX = state.laneAK & ~state.laneAi;
        state.laneAK = state.laneAi | state.laneAK;
        // laneBk = laneAf & (laneJ ^ laneB); laneCe passes through laneT2, laneAf, laneD2 and
        // laneBz and is cleared where laneL2 is set.
        state.laneBk = state.laneJ ^ state.laneB;
        state.laneBk = state.laneAf & state.laneBk;
        state.laneCe = state.laneJ & ~state.laneB;
        state.laneCe = state.laneT2 ^ state.laneCe;
        state.laneCe = state.laneAf & ~state.laneCe;
        state.laneCe = state.laneT2 ^ state.laneCe;
        state.laneCe = state.laneD2 | state.laneCe;
        state.laneCe = state.laneBz ^ state.laneCe;
        state.laneCe = state.laneCe & ~state.laneL2;
        // laneBA is widened by laneJ, XORs laneAh, becomes laneR & ~laneBA, XORs laneAn and flips
        // laneBF, which then masks or widens several lanes.
        state.laneBA = state.laneJ | state.laneBA;
        state.laneBA = state.laneAh ^ state.laneBA;
        state.laneBA = state.laneR & ~state.laneBA;
        state.laneBA = state.laneAn ^ state.laneBA;
        state.laneBF = state.laneBA ^ state.laneBF;
        state.laneBV = state.laneBV & ~state.laneBF;
        state.laneBV = state.laneN2 ^ state.laneBV;
        // laneBV, laneAX and laneBi flip laneN, laneT and laneBE, and laneH is XORed with laneR;
        // laneAX is then reused as laneC2 & ~laneBF.
        state.laneN = state.laneBV ^ state.laneN;
        state.laneAX = state.laneAX & ~state.laneBF;
        state.laneAX = state.laneCi ^ state.laneAX;
        state.laneT = state.laneAX ^ state.laneT;
        state.laneAX = state.laneC2 & ~state.laneBF;
        state.laneBi = state.laneBF | state.laneBi;
        state.laneBi = state.laneCg ^ state.laneBi;
        state.laneBE = state.laneBi ^ state.laneBE;
        state.laneH = state.laneBF | state.laneH;
        state.laneH = state.laneBU ^ state.laneH;
        state.laneH = state.laneH ^ state.laneR;
        state.laneBv = state.laneBv & ~state.laneBF;
        // laneAy is widened by laneJ, XORs laneBd and keeps only bits inside laneR; laneBd is
        // reused as laneJ ^ laneT2 and flips laneCd.
        state.laneAy = state.laneJ | state.laneAy;
        state.laneAy = state.laneBd ^ state.laneAy;
        state.laneAy = state.laneAy & state.laneR;
        state.laneBd = state.laneJ ^ state.laneT2;
        state.laneCd = state.laneBd ^ state.laneCd;
        // laneBU takes laneCd ^ laneAf before laneCd is widened by laneAf, so these two lines
        // cannot be swapped.
        state.laneBU = state.laneCd ^ state.laneAf;
        state.laneCd = state.laneAf | state.laneCd;
        // laneJ & ~laneT2 feeds laneCg, laneAP, laneCi, laneBV and laneAg; laneBe takes laneAP,
        // drops laneD2 bits and later XORs laneN2.
        state.laneBi = state.laneJ & ~state.laneT2;
        state.laneCg = state.laneBi ^ state.laneB;
        state.laneCg = state.laneCg ^ state.laneAf;
        state.laneAP = state.laneBi ^ state.laneAP;
        state.laneBe = state.laneAP ^ state.laneBe;
        state.laneBe = state.laneBe & ~state.laneD2;
        state.laneCi = state.laneBi & ~state.laneB;
        state.laneBV = state.laneBi & ~state.laneB;
        state.laneBV = state.laneAT ^ state.laneBV;
        state.laneAg = state.laneBi ^ state.laneAg;
        // laneN2 is XORed into laneBe before laneAg is narrowed to laneAf & laneAg, so laneBe sees
        // the earlier laneAg.
        state.laneN2 = state.laneAf & ~state.laneAg;
        state.laneN2 = state.laneBV ^ state.laneN2;
        state.laneBe = state.laneN2 ^ state.laneBe;
        state.laneAg = state.laneAf & state.laneAg;
        // laneN2 is rebuilt twice from laneJ & ~laneB: once XORed with laneAT into laneBk, which
        // drops laneD2 bits, and once as laneAf & ~(laneJ & ~laneB).
        state.laneN2 = state.laneJ & ~state.laneB;
        state.laneN2 = state.laneAT ^ state.laneN2;
        state.laneBk = state.laneN2 ^ state.laneBk;
        state.laneBk = state.laneBk & ~state.laneD2;
        state.laneN2 = state.laneJ & ~state.laneB;
        state.laneN2 = state.laneAf & ~state.laneN2;
        // laneBV = laneAT ^ (laneB | laneJ), and laneBA, the last lane written in the call, is
        // that value widened by laneAf.
        state.laneBV = state.laneB | state.laneJ;
        state.laneBV = state.laneAT ^ state.laneBV;
        state.laneBA = state.laneBV | state.laneAf;
    }
}
