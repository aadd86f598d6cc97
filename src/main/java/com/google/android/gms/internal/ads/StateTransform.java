/*
 * Holds a reference to an afv and, on each call of a(), runs one straight-line sequence of
 * AND, OR, XOR and AND-NOT steps over its lanes, with no branches, loops or calls. Every operator
 * is bitwise, so each bit of a result depends only on the same bit position of the lanes it reads,
 * and the sequence acts as many one-bit circuits side by side. Many lanes serve as temporaries
 * that are overwritten and reused, while others receive a computed value by XOR into their
 * previous value. Results therefore depend on the state left by earlier calls and on the exact
 * order of the statements. Any other code holding the same afv object sees every change.
 */
package com.google.android.gms.internal.ads;

/**
 * Mixes the lanes of the shared {@link afv} in place with a fixed sequence of
 * bitwise operations; the byte arrays passed in are not read or written. The comments name each
 * field as a lane: laneAp is field ap, laneAP is aP, laneT is T and laneC2 is c.
 */
final class StateTransform implements afx {
    /**
     * Only path to the lanes; the constructor stores the reference it is given, so a() acts on
     * that shared object itself rather than on a copy.
     */
    private final afv state;

    /**
     * Stores the argument without checking it; a null only fails later, with a
     * NullPointerException on the first lane access in a().
     */
    StateTransform(afv cipherState) {
        state = cipherState;
    }

    /**
     * Neither array is touched, so both may be null or of any length. The steps must run in this
     * order, because most of them read lanes written earlier in the same call.
     */
    @Override
    public final void a(byte[] input, byte[] output) {
        // Reads laneI, laneBJ, laneBb, laneAr and laneAm at their values on entry; laneAp keeps
        // its entry bits only where laneI is 0, e.g. 1100 & ~1010 = 0100.
        state.ap = state.ap & ~state.I;
        state.ap = state.bJ ^ state.ap;
        state.ap = state.bb | state.ap;
        state.ap = state.ar ^ state.ap;
        // The value built in laneAp is XORed into laneAm and then into laneT, so a set bit flips
        // the matching bit of those lanes instead of replacing it.
        state.am = state.ap ^ state.am;
        state.T = state.am ^ state.T;
        // laneBk is built from its entry value with laneC2, laneAQ, laneI and laneBW, then passes
        // through laneAS, laneK2 and laneBL and ends XORed into laneR.
        state.bk = state.c | state.bk;
        state.bk = state.aQ ^ state.bk;
        state.bk = state.bk | state.I;
        state.bk = state.bW ^ state.bk;
        state.aS = state.bk ^ state.aS;
        state.aS = state.k & state.aS;
        state.aS = state.bL ^ state.aS;
        state.R = state.aS ^ state.R;
        // laneAA takes laneBm and flips laneE; the new laneE is read throughout the rest of the
        // call, so this must come before every later use of it.
        state.aA = state.bm ^ state.aA;
        state.E = state.aA ^ state.E;
        // laneAA is reused as laneE & laneA2, and its earlier value is lost; e.g. laneE=1100,
        // laneA2=1010 gives 1000, and with laneAk=0110 laneBm becomes 0110.
        state.aA = state.E & state.a;
        state.bm = state.ak & ~state.aA;
        state.aS = state.ak & state.aA;
        state.bL = state.ak & state.aA;
        state.bL = state.ac & ~state.bL;
        state.bk = state.ac & state.aA;
        // laneA2 & ~laneAA equals laneA2 & ~laneE. laneAQ, laneAm, laneAp and then laneBW itself
        // all take laneAk & ~laneBW, so laneBW must be overwritten last or the earlier copies
        // would read the changed mask.
        state.bW = state.a & ~state.aA;
        state.aQ = state.ak & ~state.bW;
        state.am = state.ak & ~state.bW;
        state.am = state.E ^ state.am;
        state.ap = state.ak & ~state.bW;
        state.ap = state.aA ^ state.ap;
        state.ap = state.ap | state.ac;
        state.bW = state.ak & ~state.bW;
        // laneAr is built from laneE, laneCe, laneCh and laneM and is read at the end of the
        // laneBJ chain before it is reused as laneCe & ~laneE, so the two groups keep this order.
        state.ar = state.E | state.ce;
        state.ar = state.ch ^ state.ar;
        state.ar = state.ar ^ state.M;
        // laneBJ keeps laneBe bits outside laneE, is narrowed by laneM, XORs laneCh, loses bits
        // where laneG2 is set and finally XORs the laneAr built just above.
        state.bJ = state.be & ~state.E;
        state.bJ = state.bJ & state.M;
        state.bJ = state.ch ^ state.bJ;
        state.bJ = state.bJ & ~state.g;
        state.bJ = state.ar ^ state.bJ;
        state.ar = state.ce & ~state.E;
        state.ar = state.ah ^ state.ar;
        state.ar = state.ar & state.M;
        // laneAT briefly holds laneE | laneA2; e.g. laneE=1100, laneA2=1010, laneAk=0110 gives
        // laneAT=1110, laneAk & ~laneAT=0000, and laneAJ=1110 before laneAc is applied.
        state.aT = state.E | state.a;
        state.aJ = state.ak & ~state.aT;
        state.aJ = state.aT ^ state.aJ;
        state.aJ = state.ac & ~state.aJ;
        state.bh = state.ak & state.aT;
        state.bh = state.E ^ state.bh;
        state.bk = state.bh ^ state.bk;
        state.bk = state.M | state.bk;
        state.bh = state.ac & state.bh;
        // laneCg = laneAT | laneAc; laneBm becomes laneAT ^ laneBm before laneAT is reused as
        // laneBm ^ laneAc, so these three writes read one another and cannot be reordered.
        state.cg = state.aT | state.ac;
        state.bm = state.aT ^ state.bm;
        state.aT = state.bm ^ state.ac;
        // laneS = laneE & ~laneA2 feeds laneBW, laneBA, laneAS and laneBm below; laneBX is read
        // here at its entry value because it is not written until later.
        state.S = state.E & ~state.a;
        state.bW = state.S ^ state.bW;
        state.bW = state.bW & ~state.ac;
        state.bW = state.bX ^ state.bW;
        state.bA = state.S ^ state.ak;
        state.bh = state.bA ^ state.bh;
        state.bA = state.S & ~state.ac;
        state.bA = state.bm ^ state.bA;
        state.bA = state.M | state.bA;
        state.aS = state.S ^ state.aS;
        // laneBm = laneAk & laneS XOR laneAA; laneAc then keeps its bits where that sum is 0,
        // laneAS is XORed in, bits under laneM are cleared and laneAT is XORed last.
        state.bm = state.ak & state.S;
        state.bm = state.aA ^ state.bm;
        state.bm = state.ac & ~state.bm;
        state.bm = state.aS ^ state.bm;
        state.bm = state.bm & ~state.M;
        state.bm = state.aT ^ state.bm;
        state.S = state.ak & state.S;
        // laneAT switches to laneE ^ laneA2 and flips the narrowed laneS; laneAp then absorbs
        // laneS and loses the bits where laneM is set.
        state.aT = state.E ^ state.a;
        state.S = state.aT ^ state.S;
        state.ap = state.S ^ state.ap;
        state.ap = state.ap & ~state.M;
        state.aS = state.ak & state.aT;
        state.aS = state.aA ^ state.aS;
        state.aV = state.ak & ~state.aT;
        state.aV = state.aA ^ state.aV;
        // laneAi & ~laneE followed by laneAi ^ that value gives laneAi & laneE, e.g. laneAi=1010,
        // laneE=1100 yields 0010 and then 1000.
        state.aA = state.ai & ~state.E;
        state.aA = state.ai ^ state.aA;
        state.aA = state.aA & state.M;
        // These three steps select per bit: E ^ ((E ^ v) & ~G2) is laneE where laneG2 is 1 and the
        // value v computed above where laneG2 is 0. laneO2 then keeps only its bits where that
        // selection is 0.
        state.aA = state.E ^ state.aA;
        state.aA = state.aA & ~state.g;
        state.aA = state.E ^ state.aA;
        state.aA = state.o & ~state.aA;
        // laneBR = laneA2 & ~laneE, and laneBO is its part inside laneAk. laneAo reads laneBO
        // before laneAc narrows it, which is why laneAo is computed between the two writes of
        // laneBO.
        state.bR = state.a & ~state.E;
        state.bO = state.ak & state.bR;
        state.ao = state.ac & ~state.bO;
        state.ao = state.am ^ state.ao;
        state.ao = state.M | state.ao;
        state.ao = state.bh ^ state.ao;
        state.bO = state.ac & state.bO;
        state.bO = state.aV ^ state.bO;
        // laneAV is taken twice from laneAk & laneBR: first XORed with laneAT for laneBL, then
        // with laneBR, which leaves laneBR & ~laneAk before laneAc and laneS are applied.
        state.aV = state.ak & state.bR;
        state.aV = state.aT ^ state.aV;
        state.bL = state.aV ^ state.bL;
        state.bL = state.M | state.bL;
        state.aV = state.ak & state.bR;
        state.aV = state.bR ^ state.aV;
        state.aV = state.ac & state.aV;
        state.aV = state.S ^ state.aV;
        // laneBA combines the laneAV and laneM terms, is masked by laneU and XORed with laneAo;
        // the result flips laneBr, whose new value then updates laneCf, laneAy and laneBA.
        state.bA = state.aV ^ state.bA;
        state.bA = state.U & state.bA;
        state.bA = state.ao ^ state.bA;
        state.br = state.bA ^ state.br;
        // laneCf gains every bit set in the new laneBr and laneAy loses every such bit; laneBA
        // takes laneBr | laneCb with laneCb still at its entry value.
        state.cf = state.br | state.cf;
        state.ay = state.ay & ~state.br;
        state.bA = state.br | state.cb;
        // laneAo is reset from laneAc & laneBR, discarding its value from the block above; this
        // chain ends by flipping laneJ2, which drives the next group.
        state.ao = state.ac & state.bR;
        state.ao = state.bX ^ state.ao;
        state.ao = state.ao & ~state.M;
        state.ao = state.bO ^ state.ao;
        state.ao = state.U & ~state.ao;
        state.ao = state.bm ^ state.ao;
        state.j = state.ao ^ state.j;
        // laneJ2 & laneBE and laneJ2 & ~laneBE are each split again by laneBl and laneAL; laneBH
        // absorbs the first before laneAo is reused for the second.
        state.ao = state.j & state.bE;
        state.bm = state.ao & ~state.bl;
        state.bO = state.ao & ~state.bl;
        state.bH = state.ao ^ state.bH;
        state.ao = state.j & ~state.bE;
        state.bX = state.ao & ~state.bl;
        state.bX = state.ao ^ state.bX;
        state.aV = state.ao ^ state.bl;
        state.S = state.aL & ~state.aV;
        state.aT = state.aL & state.aV;
        state.aT = state.bH ^ state.aT;
        state.ao = state.ao & state.aL;
        state.ao = state.bX ^ state.ao;
        state.bX = state.bE ^ state.j;
        state.bH = state.bX & ~state.aL;
        state.bV = state.bX ^ state.bV;
        state.bh = state.aL & state.bV;
        state.am = state.aL & ~state.bV;
        state.am = state.j ^ state.am;
        // laneAw = laneBE | laneJ2, so laneBu = laneAw & ~laneJ2 equals laneBE & ~laneJ2; e.g.
        // laneBE=1100, laneJ2=1010 gives 1110 and 0100.
        state.aw = state.bE | state.j;
        state.bu = state.aw & ~state.j;
        state.bN = state.aL | state.bu;
        state.bN = state.aV ^ state.bN;
        // laneCi takes laneBu into its entry value; laneBu reads laneCi before laneCi is narrowed
        // by laneAL, so these three writes keep this order.
        state.ci = state.bu ^ state.ci;
        state.bu = state.ci & state.aL;
        state.bu = state.j ^ state.bu;
        state.ci = state.ci & state.aL;
        state.bm = state.aw ^ state.bm;
        state.ci = state.bm ^ state.ci;
        // laneAI folds laneAw into its entry value and drops bits where laneAL is set; it is
        // widened by laneAS and XORed with laneBN further down.
        state.aI = state.aw ^ state.aI;
        state.aI = state.aI & ~state.aL;
        state.bm = state.j & ~state.bl;
        state.bm = state.bE ^ state.bm;
        state.bm = state.bm & ~state.aL;
        state.bm = state.bV ^ state.bm;
        // laneBV = laneBE & ~laneJ2 is split by laneBl to update laneBO, laneS, laneBh, laneBH and
        // laneCc, then rebuilt as laneBX ^ (laneAL | (laneJ2 ^ laneBl)).
        state.bV = state.bE & ~state.j;
        state.bO = state.bV ^ state.bO;
        state.S = state.bO ^ state.S;
        state.bO = state.bV & ~state.bl;
        state.bO = state.aw ^ state.bO;
        state.bh = state.bO ^ state.bh;
        state.bH = state.bO ^ state.bH;
        state.bV = state.bV & ~state.bl;
        state.bV = state.j ^ state.bV;
        state.cc = state.bV ^ state.cc;
        state.bV = state.j ^ state.bl;
        state.bV = state.aL | state.bV;
        state.bV = state.bX ^ state.bV;
        // laneAQ, still laneAk & ~laneBW from the start of the call, gains laneBR, is masked by
        // laneAc, XORs laneAS and is then folded into laneAp.
        state.aQ = state.bR ^ state.aQ;
        state.aQ = state.ac & state.aQ;
        state.aQ = state.aS ^ state.aQ;
        state.ap = state.aQ ^ state.ap;
        // A per-bit select: Bw ^ ((Bw ^ E) & ~M) is laneBw where laneM is 1 and laneE where it is
        // 0; e.g. laneBw=1100, laneE=0011, laneM=0110 gives 0101, before laneG2 widens it.
        state.aQ = state.bw ^ state.E;
        state.aQ = state.aQ & ~state.M;
        state.aQ = state.bw ^ state.aQ;
        state.aQ = state.g | state.aQ;
        // laneBw is reused as laneAi & ~laneE and feeds laneAn and the laneAS chain, which ends by
        // XORing laneH's entry value.
        state.bw = state.ai & ~state.E;
        state.an = state.bw ^ state.an;
        state.an = state.g | state.an;
        state.aS = state.bw & state.M;
        state.aS = state.ch ^ state.aS;
        state.aS = state.g | state.aS;
        state.aS = state.bw ^ state.aS;
        state.aS = state.o & state.aS;
        state.aS = state.bJ ^ state.aS;
        state.aS = state.aS ^ state.H;
        // The new laneAS masks laneCi and is split by laneP, laneAf and laneD2 into many lanes
        // below; all of them read this value, so moving the chain later would change them all.
        state.ci = state.ci & ~state.aS;
        state.ci = state.bH ^ state.ci;
        // laneBH first holds laneAS & ~laneP; laneBJ takes its part inside laneAf before laneBH
        // becomes laneBH ^ laneAf, which flips laneN2.
        state.bH = state.aS & ~state.P;
        state.bJ = state.af & state.bH;
        state.bH = state.bH ^ state.af;
        state.n = state.bH ^ state.n;
        state.cc = state.cc | state.aS;
        // laneBH is reused as laneP | laneAS and split by laneAf; laneBX reads laneBy's entry
        // value just before laneBy becomes laneBH & ~laneAS, which equals laneP & ~laneAS.
        state.bH = state.P | state.aS;
        state.bw = state.af & ~state.bH;
        state.bw = state.aS ^ state.bw;
        state.bw = state.bw & state.d;
        state.ch = state.af & state.bH;
        state.bR = state.af & ~state.bH;
        state.bX = state.d & ~state.bR;
        state.bX = state.by ^ state.bX;
        state.by = state.bH & ~state.aS;
        state.bO = state.bH ^ state.af;
        state.aw = state.d | state.bO;
        state.bB = state.bH ^ state.bB;
        state.bw = state.bB ^ state.bw;
        // laneBB is reused as laneAS & laneP after its earlier XOR was consumed by laneBw; laneBI
        // = laneAS & ~laneBB then equals laneAS & ~laneP.
        state.bB = state.aS & state.P;
        state.aV = state.d | state.bB;
        state.aW = state.bB ^ state.af;
        state.aW = state.aW ^ state.d;
        state.bI = state.aS & ~state.bB;
        state.bJ = state.bI ^ state.bJ;
        state.au = state.bI ^ state.au;
        state.au = state.d | state.au;
        state.au = state.af ^ state.au;
        state.bU = state.bI ^ state.bU;
        state.bI = state.d & ~state.bU;
        // laneBc = laneP ^ laneAS is XORed into laneCh and ANDed with laneAf for laneBZ and laneBU
        // before being replaced by laneAf & ~laneBc, so each reader must run first.
        state.bc = state.P ^ state.aS;
        state.ch = state.bc ^ state.ch;
        state.ch = state.d | state.ch;
        state.bZ = state.af & state.bc;
        state.bZ = state.bB ^ state.bZ;
        state.bZ = state.bZ & ~state.d;
        state.bZ = state.bU ^ state.bZ;
        state.bU = state.af & state.bc;
        state.bU = state.by ^ state.bU;
        state.bU = state.d & ~state.bU;
        state.bc = state.af & ~state.bc;
        state.bc = state.bH ^ state.bc;
        state.bc = state.d | state.bc;
        state.bc = state.bR ^ state.bc;
        // laneAB takes laneAS and then flips laneCh and laneBx, whose value before this is its
        // entry value.
        state.aB = state.aS ^ state.aB;
        state.ch = state.aB ^ state.ch;
        state.bx = state.aB ^ state.bx;
        // laneBu, laneS, laneAm, laneBh and laneAI each set or clear bits according to laneAS
        // before an XOR; laneAo is reused as laneBJ ^ (laneD2 & ~laneAS).
        state.bu = state.aS | state.bu;
        state.bu = state.ao ^ state.bu;
        state.ao = state.d & ~state.aS;
        state.ao = state.bJ ^ state.ao;
        state.S = state.S & ~state.aS;
        state.S = state.aT ^ state.S;
        state.am = state.am & ~state.aS;
        state.am = state.bV ^ state.am;
        // laneAf & ~laneAS followed by laneAS ^ that value gives laneAS | laneAf, since the parts
        // share no set bits; e.g. laneAf=1100, laneAS=1010 gives 0100 then 1110.
        state.bV = state.af & ~state.aS;
        state.bV = state.aS ^ state.bV;
        state.bU = state.bV ^ state.bU;
        state.bV = state.d | state.bV;
        state.bh = state.bh & ~state.aS;
        state.bh = state.bm ^ state.bh;
        state.aI = state.aS | state.aI;
        state.aI = state.bN ^ state.aI;
        // laneBN uses the entry values of laneAx and laneAh; laneAh is overwritten as laneBN &
        // laneM only after laneBN has read it.
        state.bN = state.ax & ~state.E;
        state.bN = state.ah ^ state.bN;
        state.ah = state.bN & state.M;
        state.at = state.bN ^ state.at;
        state.bN = state.be & ~state.E;
        state.bN = state.ce ^ state.bN;
        state.ah = state.bN ^ state.ah;
        state.ah = state.g | state.ah;
        // laneAx keeps its entry bits outside laneE, XORs laneBe and is masked by laneM before
        // being combined with laneBk below.
        state.ax = state.ax & ~state.E;
        state.ax = state.be ^ state.ax;
        state.ax = state.ax & state.M;
        // laneCe = laneE ^ laneAk flips laneCg and laneAJ, whose sums feed laneBL and laneBk;
        // laneU keeps its bits where laneBk is 0, laneAp is XORed in and the result flips laneL2.
        state.ce = state.E ^ state.ak;
        state.cg = state.ce ^ state.cg;
        state.bL = state.cg ^ state.bL;
        state.aJ = state.ce ^ state.aJ;
        state.bk = state.aJ ^ state.bk;
        state.bk = state.U & ~state.bk;
        state.bk = state.ap ^ state.bk;
        state.l = state.bk ^ state.l;
        // laneBk is reused as laneAO ^ (laneE | laneAi), with laneAO at its entry value, and flips
        // both laneAr and laneAx.
        state.bk = state.E | state.ai;
        state.bk = state.aO ^ state.bk;
        state.ar = state.bk ^ state.ar;
        state.ax = state.bk ^ state.ax;
        state.ah = state.ax ^ state.ah;
        // laneAx restarts from laneE | laneAi and laneW2's entry value, passes through laneM and
        // laneG2, XORs laneAr and ends as laneO2 & ~laneAx.
        state.ax = state.E | state.ai;
        state.ax = state.w ^ state.ax;
        state.ax = state.ax & ~state.M;
        state.ax = state.g | state.ax;
        state.ax = state.ar ^ state.ax;
        state.ax = state.o & ~state.ax;
        // laneAr, laneAQ and laneAA chain into laneD; the new laneD drives the next group, and
        // laneAA is reused at once as laneT ^ laneD.
        state.ar = state.E | state.be;
        state.ar = state.M & state.ar;
        state.ar = state.bN ^ state.ar;
        state.aQ = state.ar ^ state.aQ;
        state.aA = state.aQ ^ state.aA;
        state.D = state.aA ^ state.D;
        state.aA = state.T ^ state.D;
        // laneAR combines laneD with its own and laneAv's entry values. laneAv takes laneAR &
        // ~laneBr before laneAR becomes laneBr & ~laneAR, so swapping these lines would feed the
        // wrong laneAR to laneAv.
        state.aR = state.D | state.aR;
        state.aR = state.av ^ state.aR;
        state.av = state.aR & ~state.br;
        state.aR = state.br & ~state.aR;
        // laneBj keeps its entry bits outside laneD and XORs laneBg's entry value; the laneI
        // flipped here is the value the later laneA group reads.
        state.bj = state.bj & ~state.D;
        state.bj = state.bg ^ state.bj;
        state.av = state.bj ^ state.av;
        state.I = state.av ^ state.I;
        state.aR = state.bj ^ state.aR;
        state.bT = state.aR ^ state.bT;
        // Same order as for laneAR: laneAH takes laneBP & ~laneBr before laneBP becomes laneBr &
        // ~laneBP.
        state.bP = state.bP & ~state.D;
        state.bP = state.aH ^ state.bP;
        state.aH = state.bP & ~state.br;
        state.bP = state.br & ~state.bP;
        // Masks from laneT and laneD: laneT & ~laneD, laneBg = laneT & laneD, laneAQ = laneD &
        // ~laneT, laneBN = (laneD | laneT) & ~laneD, laneBP = laneD & ~laneT; e.g. laneT=1100,
        // laneD=1010 gives 0100, 1000, 0010, 0100, 0010.
        state.aR = state.T & ~state.D;
        state.bj = state.aR & ~state.L;
        state.av = state.aR & ~state.L;
        state.bg = state.T & state.D;
        state.aQ = state.D & ~state.bg;
        state.ar = state.L | state.aQ;
        state.bN = state.D | state.T;
        state.bN = state.bN & ~state.D;
        // laneBd folds laneD into its entry value, XORs laneBq and flips laneAH, then laneAk, and
        // laneBP, then laneAa; laneBP is reused right after.
        state.bd = state.D | state.bd;
        state.bd = state.bq ^ state.bd;
        state.aH = state.bd ^ state.aH;
        state.ak = state.aH ^ state.ak;
        state.bP = state.bd ^ state.bP;
        state.aa = state.bP ^ state.aa;
        state.bP = state.D & ~state.T;
        // laneBs takes laneE and flips laneAq, which runs through laneM, laneBW, laneU and laneBL
        // before flipping laneAj, the lane the long group below splits.
        state.bs = state.E ^ state.bs;
        state.aq = state.bs ^ state.aq;
        state.aq = state.aq & ~state.M;
        state.aq = state.bW ^ state.aq;
        state.aq = state.U & state.aq;
        state.aq = state.bL ^ state.aq;
        state.aj = state.aq ^ state.aj;
        // laneAj is split by laneP2, laneX2 and laneF in many combinations; laneBL, laneBW,
        // laneCg, laneBK and laneBJ each start from laneP2 & ~laneAj and must be taken before
        // their lanes are reused.
        state.aq = state.F | state.aj;
        state.bL = state.p & ~state.aj;
        state.bW = state.p & ~state.aj;
        state.bs = state.p & state.aj;
        state.bs = state.F & ~state.bs;
        state.bD = state.aj ^ state.bD;
        // laneBd = laneAj & ~laneX2, so laneBq = laneAj & ~laneBd equals laneAj & laneX2, the
        // value laneAp receives a few steps later.
        state.bd = state.aj & ~state.x;
        state.aH = state.p & state.bd;
        state.bq = state.aj & ~state.bd;
        state.bk = state.F & ~state.bq;
        state.aO = state.p & ~state.bd;
        state.aO = state.bd ^ state.aO;
        state.ap = state.aj & state.x;
        state.aJ = state.ap ^ state.p;
        state.aq = state.aJ ^ state.aq;
        state.aJ = state.aJ & state.F;
        state.ce = state.p & state.aj;
        state.cg = state.p & ~state.aj;
        // laneCg is narrowed by laneF and XORs laneBK's entry value before laneBK is reused;
        // laneH2 then keeps its bits where that sum is 0.
        state.cg = state.cg & state.F;
        state.cg = state.bK ^ state.cg;
        state.cg = state.h & ~state.cg;
        state.bK = state.p & ~state.aj;
        state.bK = state.bd ^ state.bK;
        state.bd = state.p & state.aj;
        state.bd = state.ap ^ state.bd;
        state.bm = state.bd & state.F;
        // laneBd ^ (laneBd & ~laneF) gives laneBd & laneF, the same bits laneBm just received; it
        // is then masked by laneH2 and widened by laneN.
        state.aT = state.bd & ~state.F;
        state.aT = state.bd ^ state.aT;
        state.aT = state.h & state.aT;
        state.aT = state.N | state.aT;
        state.bd = state.p & state.aj;
        state.bJ = state.p & ~state.aj;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ & state.F;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & state.bJ;
        // laneBD is reused as laneX2 ^ laneAj; its earlier value, folded into laneBJ just above,
        // is gone, and laneBd and laneAp build on the new one.
        state.bD = state.x ^ state.aj;
        state.bd = state.bD ^ state.bd;
        state.bd = state.bd & ~state.F;
        state.bd = state.bK ^ state.bd;
        state.ap = state.p & ~state.bD;
        state.ap = state.ap & state.F;
        state.bL = state.bD ^ state.bL;
        state.bm = state.bL ^ state.bm;
        state.bm = state.h & state.bm;
        state.bm = state.aq ^ state.bm;
        state.aJ = state.bD ^ state.aJ;
        state.bG = state.aJ ^ state.bG;
        // laneAJ = laneAj & ~laneBg, with laneBg still laneT & laneD from above.
        state.aJ = state.aj & ~state.bg;
        // laneBD is reused as laneX2 & ~laneAj; laneAq, laneBW and laneBK build on it, and the
        // chain ends by flipping laneY.
        state.bD = state.x & ~state.aj;
        state.aq = state.F & ~state.bD;
        state.aq = state.bK ^ state.aq;
        state.aq = state.h & state.aq;
        state.bW = state.bD ^ state.bW;
        state.bK = state.F & ~state.bW;
        state.bK = state.bq ^ state.bK;
        state.aq = state.bK ^ state.aq;
        state.aq = state.aq & ~state.N;
        state.aq = state.bm ^ state.aq;
        state.Y = state.aq ^ state.Y;
        // laneBW becomes laneF & ~laneBW only after laneBK has read it; laneCg then takes it with
        // laneAO by XOR, closing the laneCg chain.
        state.bW = state.F & ~state.bW;
        state.bW = state.aO ^ state.bW;
        state.cg = state.bW ^ state.cg;
        // With laneBD = laneX2 & ~laneAj, laneBD | laneAj equals laneX2 | laneAj; laneCe XORs it
        // with laneP2 & laneAj.
        state.bW = state.bD | state.aj;
        state.ce = state.bW ^ state.ce;
        state.bs = state.ce ^ state.bs;
        state.bs = state.h & state.bs;
        state.bs = state.bk ^ state.bs;
        // laneBs is widened by laneN, XORs laneBG and is flipped by laneC, which this method never
        // writes.
        state.bs = state.bs | state.N;
        state.bs = state.bG ^ state.bs;
        state.bs = state.bs ^ state.C;
        // laneAH absorbs laneBW, then laneAp, then laneBJ; the result, cleared where laneN is set
        // and XORed with laneCg, flips laneAc.
        state.aH = state.bW ^ state.aH;
        state.ap = state.aH ^ state.ap;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ & ~state.N;
        state.bJ = state.cg ^ state.bJ;
        state.ac = state.bJ ^ state.ac;
        // laneBD ^ (laneP2 & laneBD) keeps laneBD & ~laneP2; laneH2 keeps its bits where that is
        // 0, and the chain ends by flipping laneG through laneAT.
        state.bJ = state.p & state.bD;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & ~state.bJ;
        state.bJ = state.bd ^ state.bJ;
        state.aT = state.bJ ^ state.aT;
        state.G = state.aT ^ state.G;
        // laneBe keeps its entry bits outside laneE and passes through laneAi, laneM, laneG2 and
        // laneAt; the result flips laneAx and then laneAd.
        state.be = state.be & ~state.E;
        state.be = state.ai ^ state.be;
        state.be = state.be & state.M;
        state.be = state.g | state.be;
        state.be = state.at ^ state.be;
        state.ax = state.be ^ state.ax;
        state.ad = state.ax ^ state.ad;
        // With the new laneAd, laneW keeps only bits outside it, and laneAN keeps laneAd bits
        // where its entry value is 0.
        state.W = state.W & ~state.ad;
        state.aN = state.ad & ~state.aN;
        // laneM & ~(laneE | laneAi) is laneM where both are 0; it feeds laneAn, masked by laneO2,
        // which flips laneZ.
        state.ax = state.E | state.ai;
        state.ax = state.M & ~state.ax;
        state.an = state.ax ^ state.an;
        state.an = state.o & state.an;
        state.an = state.ah ^ state.an;
        state.Z = state.an ^ state.Z;
        // The new laneZ flips laneBM and is split by laneF2, laneB and laneBr; laneB and laneF2
        // are never written in this method, so these splits always use their entry values.
        state.bM = state.Z ^ state.bM;
        // laneAn = laneF2 | laneZ; laneAh adds laneB and laneBr before laneAn adds laneB, so
        // laneAh must be taken first.
        state.an = state.f | state.Z;
        state.ah = state.B | state.an;
        state.ah = state.br | state.ah;
        state.an = state.B | state.an;
        // laneAx = laneZ & ~laneF2, so laneZ & ~laneAx gives laneZ & laneF2; e.g. laneZ=1100,
        // laneF2=1010 gives 0100 and 1000.
        state.ax = state.Z & ~state.f;
        state.be = state.ax & ~state.B;
        state.at = state.ax & ~state.br;
        state.aT = state.ax ^ state.B;
        state.aT = state.aT ^ state.br;
        state.bJ = state.Z & ~state.ax;
        state.bd = state.br | state.bJ;
        state.bd = state.Z ^ state.bd;
        state.bD = state.bJ ^ state.B;
        state.bD = state.bD & ~state.br;
        state.bD = state.cb ^ state.bD;
        state.an = state.bJ ^ state.an;
        state.an = state.an & ~state.br;
        state.an = state.Z ^ state.an;
        // laneCb is reused as laneB | laneAx and flips laneAy before it is reset to laneZ &
        // ~laneB, so laneAy must read it between the two writes.
        state.bJ = state.ax & ~state.B;
        state.cb = state.B | state.ax;
        state.ay = state.cb ^ state.ay;
        state.cb = state.Z & ~state.B;
        // laneAp = laneF2 ^ laneZ is combined with laneB, laneCg and laneAx to flip laneCf and
        // later laneCb and laneAt.
        state.cg = state.Z & state.f;
        state.ap = state.f ^ state.Z;
        state.aH = state.ap & ~state.B;
        state.aH = state.cg ^ state.aH;
        state.cf = state.aH ^ state.cf;
        state.aH = state.ap & ~state.B;
        state.aH = state.ax ^ state.aH;
        state.cb = state.ap ^ state.cb;
        state.cb = state.br | state.cb;
        // laneAx becomes laneF2 & ~laneZ, so laneAx | laneZ equals laneF2 | laneZ; e.g.
        // laneF2=1010, laneZ=1100 gives 0010 and 1110.
        state.ax = state.f & ~state.Z;
        state.cg = state.B | state.ax;
        state.cg = state.ap ^ state.cg;
        state.cb = state.cg ^ state.cb;
        state.cg = state.B | state.ax;
        state.cg = state.f ^ state.cg;
        state.bW = state.br | state.cg;
        state.at = state.cg ^ state.at;
        state.cg = state.ax | state.Z;
        // laneBG is rebuilt three times from laneCg & ~laneB, and each copy is XORed with
        // different lanes before the next overwrite.
        state.bG = state.cg & ~state.B;
        state.bA = state.bG ^ state.bA;
        state.ah = state.bG ^ state.ah;
        state.bG = state.cg & ~state.B;
        state.bG = state.Z ^ state.bG;
        state.bW = state.bG ^ state.bW;
        state.bG = state.cg & ~state.B;
        state.bG = state.ap ^ state.bG;
        state.bG = state.br | state.bG;
        // laneBJ, last set from laneAx & ~laneB, takes laneCg and flips laneBG; it is then rebuilt
        // from the current laneAx and ends XORed with laneBM.
        state.bJ = state.cg ^ state.bJ;
        state.bG = state.bJ ^ state.bG;
        state.bJ = state.ax & ~state.B;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.br | state.bJ;
        state.bJ = state.bM ^ state.bJ;
        // laneBe, set earlier from laneAx & ~laneB, is XORed with the current laneAx, now laneF2 &
        // ~laneZ, and with laneBr.
        state.be = state.ax ^ state.be;
        state.be = state.be ^ state.br;
        // laneB2, laneR2, laneZ2 and laneH are read at their entry values: each step keeps bits of
        // one lane only where the next lane is 0.
        state.b = state.r & ~state.b;
        state.z = state.b & ~state.z;
        state.z = state.H & ~state.z;
        // laneAC folds in laneZ2, is widened by laneAl, XORs laneAZ, both at entry values, and
        // flips laneM2, which drives the group below.
        state.aC = state.z ^ state.aC;
        state.aC = state.aC | state.al;
        state.aC = state.aZ ^ state.aC;
        state.m = state.aC ^ state.m;
        // The new laneM2 is split by laneAX, laneE2, laneBi, laneBQ, laneU2 and laneK; laneU2 is
        // never written here, and laneBQ is replaced only after its last use as a mask in this
        // group.
        state.aC = state.m & ~state.aX;
        state.aC = state.aC & ~state.K;
        state.aZ = state.m & state.e;
        state.aZ = state.u ^ state.aZ;
        state.z = state.e ^ state.m;
        // laneBi ^ (laneM2 & ~laneBi) gives laneBi | laneM2, which is then widened by laneK.
        state.H = state.m & ~state.bi;
        state.H = state.bi ^ state.H;
        state.H = state.H | state.K;
        state.b = state.m & state.e;
        state.b = state.as ^ state.b;
        state.as = state.m & ~state.bQ;
        state.as = state.bi ^ state.as;
        // laneR2 and laneAs both take laneAs | laneK; laneR2 must be computed first because laneAs
        // is replaced next.
        state.r = state.as | state.K;
        state.r = state.z ^ state.r;
        state.as = state.as | state.K;
        state.as = state.b ^ state.as;
        state.as = state.C | state.as;
        state.b = state.m & ~state.u;
        state.b = state.aU ^ state.b;
        state.H = state.b ^ state.H;
        // laneBa keeps its entry bits inside laneM2, is widened by laneK and XORed with laneBQ ^
        // (laneM2 & ~laneE2), then flips laneAs.
        state.ba = state.m & state.ba;
        state.ba = state.K | state.ba;
        state.b = state.m & ~state.e;
        state.b = state.bQ ^ state.b;
        state.ba = state.b ^ state.ba;
        state.as = state.ba ^ state.as;
        // laneBz keeps laneM2 bits outside its entry value and XORs laneAX's entry value, then
        // flips laneAC.
        state.bz = state.m & ~state.bz;
        state.bz = state.aX ^ state.bz;
        state.aC = state.bz ^ state.aC;
        // laneBz restarts from laneM2 & ~laneBQ, is cleared where laneK is set, XORs laneAZ, is
        // cleared where laneC is set and XORs laneR2.
        state.bz = state.m & ~state.bQ;
        state.bz = state.bz & ~state.K;
        state.bz = state.aZ ^ state.bz;
        state.bz = state.bz & ~state.C;
        state.bz = state.r ^ state.bz;
        // laneBQ ^= laneM2 part flips laneAz, widened by laneC and XORed with laneH; laneAg's
        // entry value then keeps bits where laneAz is 0 to update laneH and laneAl.
        state.bQ = state.m & state.bQ;
        state.bQ = state.bi ^ state.bQ;
        state.az = state.bQ ^ state.az;
        state.az = state.C | state.az;
        state.az = state.H ^ state.az;
        state.H = state.ag & ~state.az;
        state.H = state.as ^ state.H;
        state.al = state.H ^ state.al;
        // laneH = laneF & ~laneAl, so laneF & ~laneH equals laneF & laneAl; e.g. laneF=1100,
        // laneAl=1010 gives 0100 and 1000.
        state.H = state.F & ~state.al;
        state.bi = state.N & ~state.H;
        state.r = state.H ^ state.N;
        state.r = state.r & ~state.ad;
        state.aZ = state.N & state.H;
        state.aZ = state.aZ & ~state.ad;
        state.aZ = state.H ^ state.aZ;
        state.aX = state.F & ~state.H;
        // laneAX ^ (laneN & ~laneAX) gives laneAX | laneN; laneAX then keeps laneN bits outside
        // itself and is widened by laneAd.
        state.ba = state.N & ~state.aX;
        state.ba = state.aX ^ state.ba;
        state.aX = state.N & ~state.aX;
        state.aX = state.ad | state.aX;
        state.b = state.N & ~state.H;
        // laneAl ^ laneF and its laneN part feed laneZ2, laneBM, laneAp, laneBi and laneAX before
        // laneAU is replaced to update laneW.
        state.aU = state.al ^ state.F;
        state.z = state.N & state.aU;
        state.z = state.H ^ state.z;
        state.bM = state.N & state.aU;
        state.ap = state.aU ^ state.N;
        state.ap = state.ap & ~state.ad;
        state.bi = state.aU ^ state.bi;
        state.aX = state.bi ^ state.aX;
        state.aU = state.N & ~state.aU;
        state.aU = state.H ^ state.aU;
        state.W = state.aU ^ state.W;
        // laneV keeps its bits where laneW is 0; laneV is never written in this method.
        state.W = state.V & ~state.W;
        // laneAU is rebuilt as laneF ^ (laneN & laneAl & laneF), widened by laneAd and XORed with
        // laneH after laneH is reused as laneN & ~laneAl.
        state.aU = state.al & state.F;
        state.aU = state.N & state.aU;
        state.aU = state.F ^ state.aU;
        state.aU = state.ad | state.aU;
        state.H = state.N & ~state.al;
        state.aU = state.H ^ state.aU;
        // laneBu, laneCi and laneBh are each masked against laneAl and XORed with laneAm or
        // laneAI, then flip laneM2, laneE and laneA in turn.
        state.bu = state.al & ~state.bu;
        state.bu = state.am ^ state.bu;
        state.m = state.bu ^ state.m;
        state.ci = state.ci & ~state.al;
        state.ci = state.aI ^ state.ci;
        state.E = state.ci ^ state.E;
        // laneCi is reused as laneAl | laneF and flips laneBo; laneBu and laneAm read laneBo and
        // laneCi before laneBo is widened by laneAd.
        state.ci = state.al | state.F;
        state.bo = state.ci ^ state.bo;
        state.bu = state.ad & ~state.bo;
        state.bu = state.ba ^ state.bu;
        state.bu = state.V & ~state.bu;
        state.bo = state.ad | state.bo;
        state.am = state.ad & ~state.ci;
        state.am = state.bi ^ state.am;
        state.am = state.V & state.am;
        state.bi = state.N & state.al;
        state.bh = state.al & ~state.bh;
        state.bh = state.aI ^ state.bh;
        state.A = state.bh ^ state.A;
        state.bh = state.Y & state.A;
        // From laneI and laneA: laneI ^ laneA, laneI & laneA, laneI & ~laneA, laneA & ~laneI and
        // laneA | laneI, with laneA | laneCg equal to the last; e.g. laneI=1100, laneA=1010 gives
        // 0110, 1000, 0100, 0010, 1110.
        state.aI = state.I ^ state.A;
        state.H = state.I & state.A;
        state.cg = state.I & ~state.A;
        state.bk = state.A | state.cg;
        state.ce = state.A & ~state.I;
        state.aO = state.A | state.I;
        // laneAl ^ (laneN & ~laneAl) gives laneAl | laneN, and laneBm keeps it outside laneAd.
        state.aq = state.N & ~state.al;
        state.aq = state.al ^ state.aq;
        state.bm = state.aq & ~state.ad;
        // laneCc keeps its bits inside laneAl, XORs laneS and flips laneO.
        state.cc = state.al & state.cc;
        state.cc = state.S ^ state.cc;
        state.O = state.cc ^ state.O;
        // laneBt takes laneAl and flips laneAN and laneAp; laneAp is masked by laneV and XORed
        // with laneAN.
        state.bt = state.al ^ state.bt;
        state.aN = state.bt ^ state.aN;
        state.ap = state.bt ^ state.ap;
        state.ap = state.V & state.ap;
        state.ap = state.aN ^ state.ap;
        // laneAN is reused as laneAl & ~laneF; it flips laneBM, laneBv and laneBi, and laneBM
        // carries it into laneR2 and then laneW.
        state.aN = state.al & ~state.F;
        state.bM = state.aN ^ state.bM;
        state.r = state.bM ^ state.r;
        state.W = state.r ^ state.W;
        // laneBv runs through laneAd, laneZ2, laneV, laneAZ and laneAL, combines with laneBi and
        // flips laneI2; it is then rebuilt as laneCi ^ ((laneAN & ~laneN) & ~laneAd).
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv & ~state.ad;
        state.bv = state.z ^ state.bv;
        state.bv = state.V & state.bv;
        state.bv = state.aZ ^ state.bv;
        state.bv = state.aL | state.bv;
        state.bi = state.aN ^ state.bi;
        state.bi = state.V & ~state.bi;
        state.bi = state.aX ^ state.bi;
        state.bv = state.bi ^ state.bv;
        state.i = state.bv ^ state.i;
        state.bv = state.N & state.aN;
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv & ~state.ad;
        state.bv = state.ci ^ state.bv;
        // laneBu combines with laneBv, drops bits where laneAL is set, XORs laneW and is flipped
        // by laneAg.
        state.bu = state.bv ^ state.bu;
        state.bu = state.bu & ~state.aL;
        state.bu = state.W ^ state.bu;
        state.bu = state.bu ^ state.ag;
        // laneB2 takes laneAN and flips laneBm, which then flips laneAm.
        state.b = state.aN ^ state.b;
        state.bm = state.b ^ state.bm;
        state.am = state.bm ^ state.am;
        // laneAN widens to laneF | laneAN; laneBm is rebuilt from it through laneV, laneAU, laneAL
        // and laneAp and ends by flipping laneAi.
        state.aN = state.F | state.aN;
        state.bm = state.aN ^ state.N;
        state.bm = state.bm & ~state.ad;
        state.bm = state.aq ^ state.bm;
        state.bm = state.V & ~state.bm;
        state.bm = state.aU ^ state.bm;
        state.bm = state.aL | state.bm;
        state.bm = state.ap ^ state.bm;
        state.ai = state.bm ^ state.ai;
        // (laneE | laneAi) ^ laneAi is laneE & ~laneAi; laneAp, laneAq and laneW get laneAi &
        // ~laneE and laneB2 gets laneE | laneAi, e.g. laneE=1100, laneAi=1010 gives 0100, 0010,
        // 1110.
        state.bm = state.E | state.ai;
        state.bm = state.ai ^ state.bm;
        state.ap = state.ai & ~state.E;
        state.aU = state.ai & ~state.bs;
        state.aq = state.ai & ~state.E;
        state.b = state.E | state.ai;
        state.W = state.ai & ~state.E;
        // laneAN narrows to laneN, XORs laneCi and flips laneBo, then is widened by laneAd and
        // XORed with laneBa; laneBo drops laneAL bits, XORs laneAm and flips laneK2.
        state.aN = state.N & state.aN;
        state.aN = state.ci ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.V & state.bo;
        state.aN = state.ad | state.aN;
        state.aN = state.ba ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.bo & ~state.aL;
        state.bo = state.am ^ state.bo;
        state.k = state.bo ^ state.k;
        // laneAz keeps bits outside laneAg, XORs laneAs and flips laneAb, which the group below
        // combines with laneD, laneT, laneL and laneAj.
        state.az = state.az & ~state.ag;
        state.az = state.as ^ state.az;
        state.ab = state.az ^ state.ab;
        // laneAb is masked by laneD, laneBg, laneBP or laneAA for several lanes; laneAA ^ (laneAb
        // & laneAA) leaves laneAA & ~laneAb.
        state.az = state.D ^ state.ab;
        state.az = state.az & ~state.L;
        state.as = state.ab & state.bg;
        state.as = state.as & ~state.L;
        state.bo = state.ab & state.bP;
        state.bo = state.aA ^ state.bo;
        state.bo = state.bo & ~state.L;
        state.am = state.ab & state.aA;
        state.am = state.aA ^ state.am;
        state.aN = state.ab & ~state.D;
        state.aN = state.aN & state.L;
        // laneAb & ~laneT is taken twice, once XORed with laneBj and masked by laneAj, once XORed
        // with laneAQ; both sums meet in laneBj, which laneH2 widens.
        state.ba = state.ab & ~state.T;
        state.bj = state.ba ^ state.bj;
        state.bj = state.aj & state.bj;
        state.ba = state.ab & ~state.T;
        state.ba = state.aQ ^ state.ba;
        state.bo = state.ba ^ state.bo;
        state.bj = state.bo ^ state.bj;
        state.bj = state.bj | state.h;
        // laneBo is reused as laneAR ^ laneAb ^ laneL; that value is read when laneAQ is rebuilt
        // much later.
        state.bo = state.aR ^ state.ab;
        state.bo = state.bo ^ state.L;
        // laneD ^ (laneAb & ~laneD) gives laneD | laneAb; laneCi takes it outside laneL, and
        // laneBa is widened by laneL, XORs laneAb, is masked by laneAj and combined with laneCi.
        state.ba = state.ab & ~state.D;
        state.ba = state.D ^ state.ba;
        state.ci = state.ba & ~state.L;
        state.ci = state.aA ^ state.ci;
        state.ba = state.L | state.ba;
        state.ba = state.ab ^ state.ba;
        state.ba = state.aj & state.ba;
        state.ba = state.ci ^ state.ba;
        // laneBj collects both branches and flips laneC2, which is then combined with laneBT,
        // laneCg, laneK2, laneAI and laneCe.
        state.bj = state.ba ^ state.bj;
        state.c = state.bj ^ state.c;
        // laneBj, laneBa and laneBv start from laneC2 & ~laneBT; laneC2 ^ that value leaves laneC2
        // & laneBT, e.g. laneC2=1100, laneBT=1010 gives 0100 and 1000.
        state.bj = state.c & ~state.bT;
        state.ba = state.c & ~state.bT;
        state.ci = state.cg & state.c;
        state.ci = state.k | state.ci;
        state.bv = state.c & ~state.bT;
        state.bv = state.c ^ state.bv;
        state.bi = state.aI & ~state.c;
        state.aX = state.c & ~state.ce;
        state.aX = state.aX & ~state.k;
        // laneBg ^ (laneAb & ~laneD) flips laneAv, which laneAj masks; laneAZ is then reused as
        // laneAA ^ (laneAb & laneBg).
        state.aZ = state.ab & ~state.D;
        state.aZ = state.bg ^ state.aZ;
        state.av = state.aZ ^ state.av;
        state.av = state.aj & state.av;
        state.aZ = state.ab & state.bg;
        state.aZ = state.aA ^ state.aZ;
        // laneAb & laneT flips laneAN, which is masked by laneAj, XORs laneAs and is widened by
        // laneH2; laneZ2 is then widened by laneL and flips laneAv.
        state.z = state.ab & state.T;
        state.aN = state.z ^ state.aN;
        state.aN = state.aj & state.aN;
        state.aN = state.as ^ state.aN;
        state.aN = state.h | state.aN;
        state.z = state.L | state.z;
        state.z = state.am ^ state.z;
        state.av = state.z ^ state.av;
        // laneAR keeps its bits inside laneAb, XORs laneD and flips laneAr; laneAj then keeps its
        // bits where that sum is 0.
        state.aR = state.ab & state.aR;
        state.aR = state.D ^ state.aR;
        state.ar = state.aR ^ state.ar;
        state.ar = state.aj & ~state.ar;
        // laneBP flips with laneAb; laneAR is reused from laneAb & ~laneBg, and its chain ends by
        // flipping laneE2 through laneAJ and laneAN.
        state.bP = state.bP ^ state.ab;
        state.aR = state.ab & ~state.bg;
        state.aR = state.bN ^ state.aR;
        state.aR = state.L & ~state.aR;
        state.aR = state.aZ ^ state.aR;
        state.aJ = state.aR ^ state.aJ;
        state.aN = state.aJ ^ state.aN;
        state.e = state.aN ^ state.e;
        // The new laneE2 is split by laneA and laneY; laneBN = laneE2 & ~laneA makes laneE2 &
        // ~laneBN equal laneE2 & laneA, e.g. laneE2=1100, laneA=1010 gives 0100 and 1000.
        state.aN = state.m & state.e;
        state.aJ = state.e & state.A;
        state.aR = state.Y & state.aJ;
        state.bh = state.aJ ^ state.bh;
        state.bN = state.e & ~state.A;
        state.z = state.e & ~state.bN;
        state.am = state.Y & ~state.z;
        // laneAs, laneR2, laneBM, laneBt and laneCc take laneY & laneBN or laneY & ~laneBN before
        // laneBN is replaced, so those copies must come first.
        state.as = state.Y & ~state.bN;
        state.r = state.Y & state.bN;
        state.bM = state.Y & state.bN;
        state.bt = state.Y & state.bN;
        state.bt = state.A ^ state.bt;
        state.aR = state.bN ^ state.aR;
        state.cc = state.Y & state.bN;
        state.bN = state.Y & ~state.bN;
        state.bN = state.A ^ state.bN;
        state.S = state.Y & ~state.e;
        state.S = state.e ^ state.S;
        // laneBK = laneA ^ laneE2 feeds laneAs, laneBq, laneAJ and laneBL; laneBq reads laneAJ
        // before laneAJ is replaced.
        state.bK = state.A ^ state.e;
        state.as = state.bK ^ state.as;
        state.bq = state.Y & ~state.bK;
        state.bq = state.aJ ^ state.bq;
        state.aJ = state.Y & state.bK;
        state.aJ = state.z ^ state.aJ;
        // laneZ2 becomes laneA | laneE2 and flips laneCc, laneAm and laneAB; it is then reused as
        // laneA & ~laneE2, and laneZ2 | laneE2 gives laneA | laneE2 again.
        state.z = state.A | state.e;
        state.cc = state.z ^ state.cc;
        state.am = state.z ^ state.am;
        state.bL = state.Y & ~state.e;
        state.bL = state.bK ^ state.bL;
        state.aB = state.Y & ~state.e;
        state.aB = state.z ^ state.aB;
        state.z = state.A & ~state.e;
        state.bR = state.Y & state.z;
        state.bM = state.z ^ state.bM;
        state.bH = state.z | state.e;
        state.by = state.Y & state.bH;
        state.by = state.bK ^ state.by;
        state.bB = state.Y & state.bH;
        state.bB = state.A ^ state.bB;
        // laneBY starts from laneAb & ~laneAQ, with laneAQ still laneD & ~laneT, and its chain
        // ends by flipping laneQ.
        state.bY = state.ab & ~state.aQ;
        state.bY = state.aA ^ state.bY;
        state.bY = state.L | state.bY;
        state.bY = state.aZ ^ state.bY;
        state.ar = state.bY ^ state.ar;
        state.ar = state.ar & ~state.h;
        state.ar = state.av ^ state.ar;
        state.Q = state.ar ^ state.Q;
        // laneG ^ (laneQ & ~laneG) gives laneQ | laneG; e.g. laneQ=1100, laneG=1010 gives 1110,
        // laneQ & ~laneG=0100, laneG ^ laneQ=0110 and laneQ & laneG=1000.
        state.ar = state.Q & ~state.G;
        state.ar = state.G ^ state.ar;
        state.av = state.Q & ~state.G;
        state.bY = state.G ^ state.Q;
        state.aZ = state.Q & state.G;
        // laneBg ^ (laneAb & ~laneAQ) flips laneAz; laneAQ and laneAz then take laneAj's parts
        // outside and inside that sum, and the chain ends by flipping laneW2.
        state.aQ = state.ab & ~state.aQ;
        state.aQ = state.bg ^ state.aQ;
        state.az = state.aQ ^ state.az;
        state.aQ = state.aj & ~state.az;
        state.aQ = state.bo ^ state.aQ;
        state.az = state.aj & state.az;
        // laneBo = (laneT ^ laneAb) outside laneL, XORed with laneBP; it joins laneAz before
        // laneH2 clears bits and laneAQ is XORed in.
        state.bo = state.T ^ state.ab;
        state.bo = state.bo & ~state.L;
        state.bo = state.bP ^ state.bo;
        state.az = state.bo ^ state.az;
        state.az = state.az & ~state.h;
        state.az = state.aQ ^ state.az;
        state.w = state.az ^ state.w;
        // From laneW2 and laneAi: laneAi | laneW2, laneW2 & ~laneAi, laneW2 & laneAi and laneAi &
        // ~laneW2; e.g. laneAi=1100, laneW2=1010 gives 1110, 0010, 1000 and 0100.
        state.az = state.ai | state.w;
        state.W = state.az ^ state.W;
        state.aQ = state.az & ~state.ai;
        state.aQ = state.E | state.aQ;
        state.bo = state.w & state.ai;
        state.bP = state.E | state.bo;
        state.bP = state.az ^ state.bP;
        state.bg = state.E | state.bo;
        state.aA = state.ai & ~state.bo;
        state.bC = state.aA ^ state.E;
        state.aq = state.w ^ state.aq;
        state.aE = state.w ^ state.ai;
        state.aD = state.E | state.aE;
        state.aD = state.bo ^ state.aD;
        state.aY = state.aE & ~state.E;
        state.aY = state.az ^ state.aY;
        // laneAz is reused as laneW2 & ~laneAi; laneBp and laneAe take it outside laneE, and
        // laneAz is then narrowed the same way and XORed with laneAE.
        state.az = state.w & ~state.ai;
        state.bg = state.az ^ state.bg;
        state.ae = state.az & ~state.E;
        state.ae = state.ai ^ state.ae;
        state.bp = state.az & ~state.E;
        state.az = state.az & ~state.E;
        state.az = state.aE ^ state.az;
        // laneAK folds in laneBQ, is widened by laneC and XORs laneAC; laneAC is rebuilt from
        // laneAg & ~laneAK, with laneAg's entry value, and flips laneX.
        state.aK = state.bQ ^ state.aK;
        state.aK = state.C | state.aK;
        state.aK = state.aC ^ state.aK;
        state.aC = state.ag & ~state.aK;
        state.aC = state.bz ^ state.aC;
        state.X = state.aC ^ state.X;
        // The new laneX widens laneBI, laneAu, laneBU, laneAw and laneBZ and clears bits of
        // laneBO, laneN2 and laneBV before each is XORed and some are masked by laneBE.
        state.bI = state.X | state.bI;
        state.bI = state.aV ^ state.bI;
        state.bI = state.bE | state.bI;
        state.au = state.X | state.au;
        state.au = state.bx ^ state.au;
        state.bU = state.X | state.bU;
        state.bU = state.ao ^ state.bU;
        state.bU = state.bU & ~state.bE;
        state.bO = state.bO & ~state.X;
        state.bO = state.aW ^ state.bO;
        state.aw = state.X | state.aw;
        state.aw = state.bc ^ state.aw;
        state.aw = state.bE | state.aw;
        state.aw = state.bO ^ state.aw;
        // laneAw's result flips laneO2; laneAw and laneBO are then reused as laneO2 | laneE and
        // laneB2 & ~laneO2.
        state.o = state.aw ^ state.o;
        state.aw = state.o | state.E;
        state.bO = state.b & ~state.o;
        state.bZ = state.X | state.bZ;
        state.bZ = state.ch ^ state.bZ;
        state.bI = state.bZ ^ state.bI;
        // laneBI's result flips laneA2, which splits laneAc; laneBZ, laneCh, laneAo, laneBx and
        // laneAV all start from laneAc & ~laneA2.
        state.a = state.bI ^ state.a;
        // laneI2 & ~(laneG & ~laneA2) keeps laneI2 bits where laneG is 0 or laneA2 is 1.
        state.bI = state.G & ~state.a;
        state.bI = state.i & ~state.bI;
        state.bZ = state.ac & ~state.a;
        state.ch = state.ac & ~state.a;
        state.bc = state.ac & state.a;
        state.aW = state.ac & state.a;
        state.aW = state.E & ~state.aW;
        state.ao = state.ac & ~state.a;
        state.av = state.a & state.av;
        state.bY = state.bY & ~state.a;
        state.bx = state.ac & ~state.a;
        state.bx = state.bx & state.E;
        state.aV = state.ac & ~state.a;
        // laneN2 drops bits where laneX is set, XORs laneBX, is widened by laneBE and XORs laneAu
        // before flipping laneK.
        state.n = state.n & ~state.X;
        state.n = state.bX ^ state.n;
        state.n = state.bE | state.n;
        state.n = state.au ^ state.n;
        state.K = state.n ^ state.K;
        // laneBV drops laneX bits, XORs laneBw and combines with laneBU to flip laneBb, which is
        // then split by laneCe, laneI, laneBk, laneAO, laneAI and laneA.
        state.bV = state.bV & ~state.X;
        state.bV = state.bw ^ state.bV;
        state.bU = state.bV ^ state.bU;
        state.bb = state.bU ^ state.bb;
        // laneBU is rebuilt several times from laneBb below, and each copy is consumed before the
        // next one overwrites it.
        state.bU = state.bb & state.ce;
        state.bU = state.bU & ~state.c;
        state.bV = state.ce ^ state.bb;
        state.bV = state.c | state.bV;
        // laneBw = laneH ^ (laneBb & laneI), with laneH still laneI & laneA; laneH is then reused
        // as laneBw & ~laneC2.
        state.bw = state.bb & state.I;
        state.bw = state.H ^ state.bw;
        state.H = state.bw & ~state.c;
        state.n = state.bb & state.bk;
        state.n = state.c | state.n;
        // laneAI ^ (laneBb & ~laneAO) flips laneBi, which drops laneK2 bits and XORs laneBU.
        state.au = state.bb & ~state.aO;
        state.au = state.aI ^ state.au;
        state.bi = state.au ^ state.bi;
        state.bi = state.bi & ~state.k;
        state.bi = state.bU ^ state.bi;
        // laneBU = laneAI ^ (laneBb & ~laneI) flips laneN2; it is then rebuilt as laneI ^ (laneBb
        // & laneI), i.e. laneI & ~laneBb, widened by laneC2.
        state.bU = state.bb & ~state.I;
        state.bU = state.aI ^ state.bU;
        state.n = state.bU ^ state.n;
        state.bU = state.bb & state.I;
        state.bU = state.I ^ state.bU;
        state.bU = state.c | state.bU;
        // laneCg keeps laneBb bits inside laneI & ~laneA and flips laneBV; it is then rebuilt
        // through laneCe, laneC2, laneBw and laneK2 and XORs laneN2.
        state.cg = state.bb & state.cg;
        state.bV = state.cg ^ state.bV;
        state.bV = state.bV | state.k;
        state.cg = state.bb & state.I;
        state.cg = state.ce ^ state.cg;
        state.cg = state.cg & ~state.c;
        state.cg = state.bw ^ state.cg;
        state.cg = state.cg & ~state.k;
        state.cg = state.n ^ state.cg;
        // laneN2 is reused as laneK2 & (laneC2 | laneBb), and laneBw as laneI ^ (laneBb &
        // ~laneAI); laneBX and laneAC both read this laneBw.
        state.n = state.c | state.bb;
        state.n = state.k & state.n;
        state.bw = state.bb & ~state.aI;
        state.bw = state.I ^ state.bw;
        state.bX = state.c | state.bw;
        state.aC = state.bb & ~state.I;
        state.aC = state.c | state.aC;
        state.aC = state.bw ^ state.aC;
        // laneCe ^ (laneBb & ~laneAO) uses laneAO = laneA | laneI; laneBw is rebuilt through
        // laneA, laneC2 and laneAu to flip laneAX.
        state.aO = state.bb & ~state.aO;
        state.aO = state.ce ^ state.aO;
        state.bw = state.bb & state.ce;
        state.bw = state.A ^ state.bw;
        state.bw = state.c | state.bw;
        state.bw = state.au ^ state.bw;
        state.aX = state.bw ^ state.aX;
        // laneAI ^ (laneBb & ~laneA) feeds laneBU, laneN2 and laneH in turn; laneN2 reads laneBU
        // before laneK2 widens it.
        state.bw = state.bb & ~state.A;
        state.bw = state.aI ^ state.bw;
        state.bU = state.bw ^ state.bU;
        state.n = state.bU ^ state.n;
        state.bU = state.k | state.bU;
        state.bU = state.aC ^ state.bU;
        state.H = state.bw ^ state.H;
        state.H = state.H | state.k;
        state.H = state.aO ^ state.H;
        // laneAO is rebuilt as laneI ^ (laneBb & ~laneCe) outside laneC2 and flips laneBV; laneBk
        // becomes laneCe ^ (laneBb & laneBk) and flips laneBX, whose sum flips laneCi.
        state.aO = state.bb & ~state.ce;
        state.aO = state.I ^ state.aO;
        state.aO = state.aO & ~state.c;
        state.bV = state.aO ^ state.bV;
        state.bk = state.bb & state.bk;
        state.bk = state.ce ^ state.bk;
        state.bX = state.bk ^ state.bX;
        state.ci = state.bX ^ state.ci;
        // laneBz ^ (laneAK & ~laneAg) uses laneAg's entry value and laneAK before it is reused;
        // the result flips laneJ, which then masks or widens several lanes.
        state.ag = state.aK & ~state.ag;
        state.ag = state.bz ^ state.ag;
        state.J = state.ag ^ state.J;
        // laneCf is widened by laneJ, XORs laneBD, keeps only bits inside laneR and later combines
        // with laneCb to flip laneG2.
        state.cf = state.J | state.cf;
        state.cf = state.bD ^ state.cf;
        state.cf = state.cf & state.R;
        state.an = state.an & ~state.J;
        state.an = state.be ^ state.an;
        state.ax = state.J | state.ax;
        state.ax = state.aT ^ state.ax;
        // laneT2 & ~laneJ, then laneT2 & ~laneAT gives laneT2 & laneJ; e.g. laneT2=1100,
        // laneJ=1010 gives 0100 and 1000. laneT2 is never written in this method.
        state.aT = state.t & ~state.J;
        state.be = state.t & ~state.aT;
        // laneAg and laneBe both start as laneB | laneBe; laneBe is narrowed by laneAf, and laneAg
        // is later XORed with laneBi.
        state.bD = state.d | state.be;
        state.ag = state.B | state.be;
        state.be = state.B | state.be;
        state.be = state.af & state.be;
        // laneAT ^ (laneAT & ~laneB) gives laneAT & laneB, which laneAf then narrows.
        state.bz = state.aT & ~state.B;
        state.bz = state.aT ^ state.bz;
        state.bz = state.af & state.bz;
        state.cb = state.cb & ~state.J;
        state.cb = state.bW ^ state.cb;
        state.cf = state.cb ^ state.cf;
        state.g = state.cf ^ state.g;
        // laneBs ^ (laneG2 | laneBs) gives laneG2 & ~laneBs; laneCb and laneCf keep it inside
        // laneAi, and laneG2 | laneBs is split by laneAi.
        state.cf = state.g | state.bs;
        state.cf = state.bs ^ state.cf;
        state.cb = state.cf & state.ai;
        state.cf = state.cf & state.ai;
        // laneAa keeps its bits outside laneAi & ~laneG2.
        state.bW = state.ai & ~state.g;
        state.bW = state.aa & ~state.bW;
        state.aK = state.g | state.bs;
        state.bX = state.aK & ~state.ai;
        state.aK = state.ai | state.aK;
        // laneBk = laneAf & (laneJ ^ laneB); laneCe passes through laneT2, laneAf, laneD2 and
        // laneBz and is cleared where laneL2 is set.
        state.bk = state.J ^ state.B;
        state.bk = state.af & state.bk;
        state.ce = state.J & ~state.B;
        state.ce = state.t ^ state.ce;
        state.ce = state.af & ~state.ce;
        state.ce = state.t ^ state.ce;
        state.ce = state.d | state.ce;
        state.ce = state.bz ^ state.ce;
        state.ce = state.ce & ~state.l;
        // laneBA is widened by laneJ, XORs laneAh, becomes laneR & ~laneBA, XORs laneAn and flips
        // laneBF, which then masks or widens several lanes.
        state.bA = state.J | state.bA;
        state.bA = state.ah ^ state.bA;
        state.bA = state.R & ~state.bA;
        state.bA = state.an ^ state.bA;
        state.bF = state.bA ^ state.bF;
        state.bV = state.bV & ~state.bF;
        state.bV = state.n ^ state.bV;
        // laneBV, laneAX and laneBi flip laneN, laneT and laneBE, and laneH is XORed with laneR;
        // laneAX is then reused as laneC2 & ~laneBF.
        state.N = state.bV ^ state.N;
        state.aX = state.aX & ~state.bF;
        state.aX = state.ci ^ state.aX;
        state.T = state.aX ^ state.T;
        state.aX = state.c & ~state.bF;
        state.bi = state.bF | state.bi;
        state.bi = state.cg ^ state.bi;
        state.bE = state.bi ^ state.bE;
        state.H = state.bF | state.H;
        state.H = state.bU ^ state.H;
        state.H = state.H ^ state.R;
        state.bv = state.bv & ~state.bF;
        // laneAy is widened by laneJ, XORs laneBd and keeps only bits inside laneR; laneBd is
        // reused as laneJ ^ laneT2 and flips laneCd.
        state.ay = state.J | state.ay;
        state.ay = state.bd ^ state.ay;
        state.ay = state.ay & state.R;
        state.bd = state.J ^ state.t;
        state.cd = state.bd ^ state.cd;
        // laneBU takes laneCd ^ laneAf before laneCd is widened by laneAf, so these two lines
        // cannot be swapped.
        state.bU = state.cd ^ state.af;
        state.cd = state.af | state.cd;
        // laneJ & ~laneT2 feeds laneCg, laneAP, laneCi, laneBV and laneAg; laneBe takes laneAP,
        // drops laneD2 bits and later XORs laneN2.
        state.bi = state.J & ~state.t;
        state.cg = state.bi ^ state.B;
        state.cg = state.cg ^ state.af;
        state.aP = state.bi ^ state.aP;
        state.be = state.aP ^ state.be;
        state.be = state.be & ~state.d;
        state.ci = state.bi & ~state.B;
        state.bV = state.bi & ~state.B;
        state.bV = state.aT ^ state.bV;
        state.ag = state.bi ^ state.ag;
        // laneN2 is XORed into laneBe before laneAg is narrowed to laneAf & laneAg, so laneBe sees
        // the earlier laneAg.
        state.n = state.af & ~state.ag;
        state.n = state.bV ^ state.n;
        state.be = state.n ^ state.be;
        state.ag = state.af & state.ag;
        // laneN2 is rebuilt twice from laneJ & ~laneB: once XORed with laneAT into laneBk, which
        // drops laneD2 bits, and once as laneAf & ~(laneJ & ~laneB).
        state.n = state.J & ~state.B;
        state.n = state.aT ^ state.n;
        state.bk = state.n ^ state.bk;
        state.bk = state.bk & ~state.d;
        state.n = state.J & ~state.B;
        state.n = state.af & ~state.n;
        // laneBV = laneAT ^ (laneB | laneJ), and laneBA, the last lane written in the call, is
        // that value widened by laneAf.
        state.bV = state.B | state.J;
        state.bV = state.aT ^ state.bV;
        state.bA = state.bV | state.af;
    }
}
