package info.selviro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that rewrites the text file at Aprovados.origem line by line. It applies one of
 * four replacement modes, plus optional adding or removing of tokens at offsets from each replaced
 * token.
 */
public class Parser extends JDialog implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	// CONFIGURAÇÃO INICIAL
	private int numPanel = 5;
	private int numGap = 2;
	private int numRadio = 3;

	// OBJETOS
	private JPanel panel;
	private JPanel p1, p2, p3, pS, pA, pR;
	private JTextField sInicial, sUltima, aPosicao, rPosicao, aInicial,
			tLinhas, arquivo;
	private JButton bSubstituir, bAdicionar, bRemover, bArquivo, bStart, bInfo,
			bEspecial;
	private JCheckBox cSubstituirCursos, cFlutuarCursos;
	private JLabel arquivoStatus;
	private JComboBox sTipo;
	private TitledBorder titled;
	private JRadioButton rb[];
	private ButtonGroup bg;
	private Border blackline;
	private String[] textos = { "Substituir", "Adicionar", "Remover", "Nenhum" };
	private String[] tipos = { "Palavra", "Número", "Espaçamento", "Posição" };
	/**
	 * Marker token for removed words. processaPosicao writes it into a slot instead of deleting
	 * the slot, so indexes stay stable during the pass. The output loop drops every token whose
	 * trimmed text equals it.
	 */
	private String hash = "3b777055f53f39be20ba812d5cec7621";

	// Outros
	protected JScrollPane sp;
	protected JTextArea ta;
	private BufferedReader br;
	private int pHabilitado;

	public Parser() {
		this.setTitle("Adaptador");
		this.setModal(true);
		Container cp = this.getContentPane();

		// One grid row for each section: file, substitute, options, add and remove. numPanel must
		// match the number of sections added.
		panel = new JPanel(new GridLayout(numPanel, 1, numGap, numGap));

		// Arquivo....................................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));

		p2 = new JPanel(new BorderLayout(numGap, numGap));
		p2.add(new JLabel(" Arquivo: "), BorderLayout.WEST);
		p2.add(arquivo = new JTextField(), BorderLayout.CENTER);
		arquivo.setEditable(false);
		p2.add(bArquivo = new JButton("Adicionar"), BorderLayout.EAST);
		p1.add(p2, BorderLayout.NORTH);

		p1.add(arquivoStatus = new JLabel(), BorderLayout.CENTER);
		arquivoStatus.setHorizontalAlignment(JLabel.CENTER);
		panel.add(p1);

		// Substituir.....................................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));

		p2 = new JPanel(new BorderLayout(numGap, numGap));
		p3 = new JPanel();
		p2.add(new JLabel(" " + textos[0] + ": "), BorderLayout.WEST);
		p3.add(sTipo = new JComboBox(tipos));
		p3.add(sInicial = new JTextField(10));
		p3.add(new JLabel(" por "));
		p3.add(sUltima = new JTextField(10));
		p2.add(p3, BorderLayout.CENTER);

		p2.add(bSubstituir = new JButton("Visualizar"), BorderLayout.EAST);
		p1.add(p2, BorderLayout.NORTH);

		pS = new JPanel();
		pS.add(p1);
		pS.setVisible(true);
		panel.add(pS);

		// OPÇÕES EXTRAS................................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));
		p2 = new JPanel(new FlowLayout());

		blackline = BorderFactory.createLineBorder(Color.black);
		titled = BorderFactory.createTitledBorder(blackline, "OPÇÕES EXTRAS");
		titled.setTitleJustification(TitledBorder.LEADING);
		titled.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		p1.setBorder(titled);

		rb = new JRadioButton[numRadio];
		bg = new ButtonGroup();
		for (int i = 0; i < numRadio; i++) {
			// The radios take textos[1..3], so numRadio may not exceed textos.length - 1.
			p2.add(rb[i] = new JRadioButton(textos[i + 1]));
			rb[i].addItemListener(this);
			bg.add(rb[i]);
		}

		p1.add(p2, BorderLayout.NORTH);
		panel.add(p1);

		// ADICIONAR........................................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));

		p2 = new JPanel(new BorderLayout(numGap, numGap));
		p3 = new JPanel(new FlowLayout());
		p2.add(new JLabel(" " + textos[1] + ": "), BorderLayout.WEST);
		p3.add(aPosicao = new JTextField(10));
		p3.add(aInicial = new JTextField(20));
		p2.add(p3, BorderLayout.CENTER);

		p2.add(bAdicionar = new JButton("Visualizar"), BorderLayout.EAST);
		p1.add(p2, BorderLayout.NORTH);

		pA = new JPanel();
		pA.add(p1);
		pA.setVisible(false);
		panel.add(pA);

		// REMOVER............................................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));

		p2 = new JPanel(new BorderLayout(numGap, numGap));
		p3 = new JPanel(new FlowLayout());
		p2.add(new JLabel(" " + textos[2] + ": "), BorderLayout.WEST);
		p3.add(rPosicao = new JTextField(30));
		p2.add(p3, BorderLayout.CENTER);

		p2.add(bRemover = new JButton("Visualizar"), BorderLayout.EAST);
		p1.add(p2, BorderLayout.NORTH);

		pR = new JPanel();
		pR.add(p1);
		pR.setVisible(false);
		panel.add(pR);

		// RETORNO........................................................
		ta = new JTextArea();
		sp = new JScrollPane(ta);
		ta.setEditable(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		cp.add(panel, BorderLayout.NORTH);
		cp.add(sp, BorderLayout.CENTER);

		// Start Button...............................................
		p1 = new JPanel(new BorderLayout(numGap, numGap));

		p2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p2.add(new JLabel("Número de linhas: "));
		p2.add(tLinhas = new JTextField(3));
		tLinhas.setText("18");
		tLinhas.setHorizontalAlignment(JTextField.RIGHT);
		p1.add(p2, BorderLayout.WEST);

		p2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p2.add(cFlutuarCursos = new JCheckBox());
		p2.add(new JLabel("Flutuar"));
		p2.add(cSubstituirCursos = new JCheckBox());
		p2.add(new JLabel("Separador"));
		p2.add(bEspecial = new JButton("Especial"));
		p2.add(bInfo = new JButton("Informações"));
		p2.add(bStart = new JButton("Iniciar!"));
		p1.add(p2, BorderLayout.EAST);
		cp.add(p1, BorderLayout.SOUTH);

		// Listeners
		bArquivo.addActionListener(this);
		bStart.addActionListener(this);
		bInfo.addActionListener(this);
		bSubstituir.addActionListener(this);
		bAdicionar.addActionListener(this);
		bRemover.addActionListener(this);
		bEspecial.addActionListener(this);
		sTipo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Espaçamento has no search term, so the field is cleared and locked.
				if (((String) sTipo.getSelectedItem()).equals(tipos[2])) {
					sInicial.setEditable(false);
					sInicial.setText(null);
				} else {
					sInicial.setEditable(true);
				}
			}
		});

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(700, 700);
		this.setVisible(true);
	}// Fim Construtor

	/**
	 * All listened sources are JButtons; the cast would fail for any other source.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		JButton generico = (JButton) event.getSource();

		// SALVAR.....................................................................
		if (generico.equals(bArquivo)) {
			// A status of 1 is treated as success. The loaded file then has its tabs converted
			// before any parsing.
			int retorno = new JTextSave(Aprovados.origem).getStatus();
			if (retorno == 1) {
				arquivo.setText(new File(Aprovados.origem).getAbsolutePath());
				int ret = tabToWhitespace(Aprovados.origem);
				if (ret == 0) {
					JOptionPane.showMessageDialog(this,
							"Algum erro ocorreu. Por favor tente novamente.",
							"Ops...", JOptionPane.ERROR_MESSAGE);
				} else {
					arquivoStatus.setText("Arquivo criado com sucesso!");
				}
				ta.setText(null);
			} else {
				arquivoStatus
						.setText("Arquivo não foi criado. Por favor tente novamente!");
			}

			// PARSING....................................................................
		} else if (generico.equals(bStart)) {
			// pHabilitado selects the extra action: 0 is none, 1 is add, 2 is remove. It is passed
			// through as `extra`.
			if (pHabilitado == 0) {
				processa("Iniciar", (String) sTipo.getSelectedItem(), sInicial
						.getText(), sUltima.getText(), "", 0);
			} else if (pHabilitado == 1) {
				processa("Iniciar", (String) sTipo.getSelectedItem(), sInicial
						.getText(), sUltima.getText(), aPosicao.getText(), 1);
			} else if (pHabilitado == 2) {
				processa("Iniciar", (String) sTipo.getSelectedItem(), sInicial
						.getText(), sUltima.getText(), rPosicao.getText(), 2);
			}

			// Fields are cleared because Iniciar has just rewritten the source file (a failed parse
			// leaves it as it was). A second run would apply its changes on top of the first.
			aInicial.setText(null);
			aPosicao.setText(null);
			rPosicao.setText(null);
			sInicial.setText(null);
			sUltima.setText(null);
			ta.setText(null);
			cFlutuarCursos.setSelected(false);
			cSubstituirCursos.setSelected(false);

			// VISUALIZAR...............................................================
		} else if (generico.equals(bSubstituir)) {
			processa("Visualizar", (String) sTipo.getSelectedItem(), sInicial
					.getText(), sUltima.getText(), "", 0);
		} else if (generico.equals(bAdicionar)) {
			processa("Visualizar", (String) sTipo.getSelectedItem(), sInicial
					.getText(), sUltima.getText(), aPosicao.getText(), 1);
		} else if (generico.equals(bRemover)) {
			processa("Visualizar", (String) sTipo.getSelectedItem(), sInicial
					.getText(), sUltima.getText(), rPosicao.getText(), 2);

			// INFORMAÇÕES.................================================
		} else if (generico.equals(bInfo)) {
			String message = "Formas de uso\n"
					+ "1. Clique no botão 'Adicionar' relativo ao campo 'Arquivo', adicione o texto com o resultado do vesti-\n     bular e finalize clicando em 'Salvar'.\n"
					+ "2. Digite a expressão para parsing no campo devido, obedecendo às regras da seção 'Parsing'.\n"
					+ "3. Clique em 'Visualizar' para ver o resultado na caixa de texto e, caso tudo esteja correto, clique\n   em 'Iniciar'.\n"
					+ "\nParsing\n"
					+ "1. Utilize números para remover termos indesejados da expressão.\n"
					+ "2. A contagem sempre inicia em 0 da esquerda para a direita.\n"
					+ "3. A contagem sempre inicia em -1 da direita para a esquerda.\n"
					+ "4. Após realizar os passos descritos na seção 'Formas de uso', tente as seguintes expressões como exemplo:\n"
					+ "   0 -1 (Antes: FULANO SILVA BAHIA RIOS BARRETO Depois: SILVA BAHIA RIOS)\n"
					+ "   1 -2 (Antes: FULANO SILVA BAHIA RIOS BARRETO Depois: FULANO BAHIA BARRETO)\n"
					+ "\n\n\n"
					+ "\nLICENÇA: GNU"
					+ "\nCOPYRIGHT: AUTOR EXEMPLO                2007-2010"
					+ "\nEmail para contato: autor@contato.example";
			JOptionPane.showMessageDialog(this, message, "Informação",
					JOptionPane.INFORMATION_MESSAGE);
		} else if (generico.equals(bEspecial)) {
			new Aprovados().indexVestibular(Aprovados.origem);
		}
	}// Fim método actionPerformed

	/**
	 * getStateChange is not checked, so this runs on both selection and deselection. The defaults
	 * below are reset every time.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		JRadioButton rb = (JRadioButton) e.getSource();
		String item = rb.getText();

		// Set defaults:
		pR.setVisible(false);
		pA.setVisible(false);
		pS.setVisible(true);

		aInicial.setText(null);
		aPosicao.setText(null);
		rPosicao.setText(null);

		if (item.equals(textos[0])) {
			pS.setVisible(true);
			pHabilitado = 0;
		} else if (item.equals(textos[1])) {
			pA.setVisible(true);
			// The substitute preview stays hidden in add and remove modes until Nenhum is chosen.
			bSubstituir.setVisible(false);
			pHabilitado = 1;
		} else if (item.equals(textos[2])) {
			pR.setVisible(true);
			bSubstituir.setVisible(false);
			pHabilitado = 2;
		} else if (item.equals(textos[3])) {
			bSubstituir.setVisible(true);
			pHabilitado = 0;
		}
		this.validate();
	}// Fim método itemStateChanged

	/**
	 * "Visualizar" parses up to the line count shown in the text area; the line-count field must
	 * hold an integer. "Iniciar" parses the whole file and overwrites Aprovados.origem with the
	 * result, unless the parse failed.
	 */
	private void processa(String origem, String tipo, String inicial,
			String ultima, String posicao, int extra) {
		if (origem.equals("Visualizar")) {
			String retorno = coreParser(Integer
					.parseInt(tLinhas.getText()), tipo, inicial, ultima,
					posicao, extra);
			ta.setText(retorno);

		} else if (origem.equals("Iniciar")) {
			String retorno = coreParser(0, tipo, inicial, ultima, posicao,
					extra);
			if (retorno == null)
				return;
			int ret = salvaArquivo(retorno, Aprovados.origem);
			if (ret == 0) {
				JOptionPane.showMessageDialog(this,
						"Algum erro ocorreu. Por favor tente novamente.",
						"Ops...", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns the transformed text, one output line per non-blank input line. Lines are skipped
	 * only by the Flutuar course headers. Returns null when the parse fails.
	 */
	private String coreParser(int linhas, String tipo, String inicial,
			String ultima, String posicao, int extra) {
		int j = 0;
		boolean bandeira = true;
		boolean isSetPosicao = false, arquivoCursos = false;
		String line = "", cursoAtual = "";
		StringBuffer retorno = new StringBuffer();

		try {
			br = new BufferedReader(new FileReader(Aprovados.origem));

			int[] seq;
			if (!(posicao.equals(""))) {
				isSetPosicao = true;
				// Offsets are separated by single spaces. Each must be an integer, such as "1 -2".
				String[] codes = posicao.split(" ");
				seq = new int[codes.length];
				for (int i = 0; i < codes.length; i++) {
					seq[i] = Integer.parseInt(codes[i]);
				}
			} else {
				seq = new int[0];
			}

			if (linhas == 0) {
				bandeira = false;
			}

			// Stops after `linhas` raw lines when bandeira is set. linhas 0 clears bandeira and
			// reads the whole file. j counts blank lines too, so a preview of 18 reads at most 18
			// file lines, not 18 output lines.
			while (((line = br.readLine()) != null)
					&& !((linhas == j) && (bandeira))) {
				j++;
				// Everything is uppercased here, so a Palavra search term must be typed in
				// uppercase to match.
				line = line.toUpperCase().trim();
				line = line.replaceAll("\t", "");

				if (line.trim().equals(""))
					continue;

				// ENCONTRA O CURSO..................................
				if (cSubstituirCursos.isSelected()) {
					if (!(arquivoCursos)) {
						JOptionPane
								.showMessageDialog(
										this,
										"Clique em OK e, na próxima tela, adicione os cursos em quais se deseja adicionar o separador.",
										"Base de cursos",
										JOptionPane.INFORMATION_MESSAGE);
						int volta = new JTextSave(Aprovados.cursosDisponiveis)
								.getStatus();
						if (volta == 1) {
							int ret = tabToWhitespace(Aprovados.cursosDisponiveis);
							if (ret == 0) {
								JOptionPane
										.showMessageDialog(
												this,
												"Algum erro ocorreu. Por favor tente novamente.",
												"Ops...",
												JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(this,
										"Arquivo criado com sucesso!",
										"Arquivo criado",
										JOptionPane.INFORMATION_MESSAGE);
								arquivoCursos = true;
							}
						} else {
							JOptionPane.showMessageDialog(this,
									"Arquivo não foi criado. Por favor tente novamente!",
									"Ops...", JOptionPane.ERROR_MESSAGE);
						}
					}

					String linebrcd = "";
					BufferedReader brcd = new BufferedReader(new FileReader(
							Aprovados.cursosDisponiveis));
					while ((linebrcd = brcd.readLine()) != null) {
						linebrcd = linebrcd.toUpperCase();
						try {
							// Each course line is used as a regex: " X" becomes " - X". A course
							// name that is not a valid pattern throws PatternSyntaxException and is
							// skipped.
							line = line.replaceAll(" " + linebrcd, " - " + linebrcd);
						} catch (PatternSyntaxException e) {

						}
					}
					brcd.close();
				}

				if (cFlutuarCursos.isSelected()) {
					// A line starting with "(#)" sets the current course from character 4 on, with
					// hyphens turned into dots, and is not output. Every other line gets " - "
					// plus that course appended.
					String subLine = line.substring(0, Math.min(3, line.length()));
					// Checa se o curso está flutuando.............
					if (subLine.equals("(#)")) {
						cursoAtual = line.substring(4);
						cursoAtual = cursoAtual.replaceAll("-", ".");
						continue;
					} else {
						line = line + " - " + cursoAtual;
					}
				}

				// Splitting on a single space turns each extra space into an empty token.
				// Espaçamento depends on those empty tokens.
				String[] termos = line.split(" ");

				// PALAVRA....................................................
				if (tipo.equals(tipos[0])) {
					for (int i = 0; i < termos.length; i++) {
						if (termos[i].equals(inicial) && !(termos[i].equals(""))) {
							// processaPosicao runs before termos[i] is overwritten. So a removal at
							// offset 0 marks token i, but the marker is then replaced by ultima.
							termos = processaPosicao(seq, termos, isSetPosicao,
									extra, i);
							termos[i] = ultima;
						} else {
							// Tokens that are kept get a trailing space. The last token is trimmed
							// at output, so no line ends with a space.
							termos[i] += " ";
						}
					}

					// INT........................................................
				} else if (tipo.equals(tipos[1])) {
					int posicaoDeterminada = 0;
					int contador = 0;
					boolean procurando = true;

					// Verifica se há alguma posição pré-determinada
					if (isNumber(inicial)) {
						posicaoDeterminada = Integer.parseInt(inicial);
					}

					// Se for maior que 0 a contagem é feita
					// da esquerda para direita.
					if (posicaoDeterminada > 0) {
						for (int i = 0; i < termos.length; i++) {
							if (isAlmostNumber(termos[i])) {
								contador++;
							}

							if ((posicaoDeterminada == contador) && procurando) {
								procurando = false;
								termos = processaPosicao(seq, termos,
										isSetPosicao, extra, i);
								termos[i] = ultima;
							} else {
								termos[i] += " ";
							}
						}

						// Se for menor que 0 a contagem é feita
						// da direita para a esquerda.
					} else if (posicaoDeterminada < 0) {
						for (int i = termos.length; i > 0; i--) {
							if (isAlmostNumber(termos[i - 1])) {
								contador++;
							}

							if ((posicaoDeterminada == contador * -1) && procurando) {
								procurando = false;
								termos = processaPosicao(seq, termos,
										isSetPosicao, extra, i - 1);
								termos[i - 1] = ultima;
							}
						}
						for (int i = 0; i < termos.length; i++) {
							if (!(termos[i].equals(""))) {
								termos[i] += " ";
							}
						}

						// Todo o resto, um espaçamento entre palavras é
						// colocado.
					} else {
						for (int i = 0; i < termos.length; i++) {
							termos[i] += " ";
						}
					}

					// ESPAÇAMENTO...............................................
				} else if (tipo.equals(tipos[2])) {
					for (int i = 0; i < termos.length; i++) {
						// checaProximo returns the last index of a run of empty tokens after i.
						// For "A   B" the tokens are ["A","","","B"], i=0 gives 2, so termos[2]
						// becomes ultima. The output is "A " + ultima + "B". A single space yields
						// no empty token and is left alone.
						int volta = checaProximo(i, termos);
						if (volta != i) {
							termos[i] += " ";
							i = volta;
							termos = processaPosicao(seq, termos, isSetPosicao,
									extra, i);
							termos[i] = ultima;
						} else {
							termos[i] += " ";
						}
					}

					// POSIÇÃO...................................................
				} else if (tipo.equals(tipos[3])) {
					int posicaoDeterminada = 0;

					// Verifica se há alguma posição pré-determinada
					if (isNumber(inicial)) {
						posicaoDeterminada = Integer.parseInt(inicial);
					}

					// Se a posição for maior que tamanho de termos
					// então o tamanho de termos será usado.
					if (posicaoDeterminada > termos.length) {
						posicaoDeterminada = termos.length;
					}

					// Se for maior que 0 a contagem é feita
					// da esquerda para a direita.
					if (posicaoDeterminada > 0) {
						// The position is 1-based and clamped to the token count. With inicial 2
						// and 5 tokens, termos[1] is replaced; with inicial 9, termos[4] is
						// replaced.
						posicaoDeterminada -= 1;
						for (int i = 0; i < termos.length; i++) {

							if (posicaoDeterminada == i) {
								termos = processaPosicao(seq, termos,
										isSetPosicao, extra, i);
								termos[i] = ultima;
							} else {
								termos[i] += " ";
							}
						}

						// Se for menor que 0 a contagem é feita
						// da direita para a esquerda.
					} else if (posicaoDeterminada < 0) {
						for (int i = termos.length; i > 0; i--) {
							if ((posicaoDeterminada + termos.length) == i) {
								termos = processaPosicao(seq, termos,
										isSetPosicao, extra, i);
								termos[i] = ultima;
							}
						}
						for (int i = 0; i < termos.length; i++) {
							if (!(termos[i].equals(""))) {
								termos[i] += " ";
							}
						}

						// Todo o resto, um espaçamento entre palavras é
						// colocado.
					} else {
						for (int i = 0; i < termos.length; i++) {
							termos[i] += " ";
						}
					}
				}
				// Tokens marked as removed are skipped. Only the final token is trimmed.
				for (int i = 0; i < termos.length; i++) {
					if(!termos[i].trim().equals(hash)) {
						if(i==termos.length-1) {
							retorno.append(termos[i].trim());
						} else {
							retorno.append(termos[i]);
						}
					}
				}
				retorno.append("\n");
			}
			br.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"Algum erro ocorreu. Por favor tente novamente.", "Ops...",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// The trim drops the newline after the last line.
		return retorno.toString().trim();
	}// Fim método coreParser

	private boolean isNumber(String num) {
		try {
			Integer.parseInt(num);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * True when at least one single character parses as a number, which in practice means it is a
	 * digit. "12ª" is true and "-" is false.
	 */
	private boolean isAlmostNumber(String num) {
		int isNum = 0;
		for (int i = 0; i < num.length(); i++) {
			if (isNumber(num.substring(i, i + 1))) {
				isNum++;
			}
		}
		if (isNum > 0) {
			return true;
		}
		return false;

	}

	/**
	 * Follows consecutive empty tokens. Running past the array end counts as the end of the run.
	 */
	private int checaProximo(int i, String[] termos) {
		int retorno;
		try {
			if (termos[i + 1].equals("")) {
				retorno = checaProximo(i + 1, termos);
			} else {
				retorno = i;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			retorno = i;
		}
		return retorno;
	}

	/**
	 * Offsets are relative to i. For add mode, the text is appended to termos[i+offset], clamped
	 * into the array; offset 0 adds nothing. For remove mode, the slot is marked with the removal
	 * marker, and out-of-range offsets are ignored. Example: i=2, offsets "1 -1" on 5 tokens add
	 * to termos[3] and termos[1].
	 */
	private String[] processaPosicao(int[] seq, String[] termos,
			boolean isSetPosicao, int extra, int i) {
		if (isSetPosicao) {
			for (int k = 0; k < seq.length; k++) {
				try {
					if (extra == 1) {
						// ADICIONAR.....................................................
						if (seq[k] > 0) {
							int alvo = seq[k] + i;
							if (alvo >= termos.length)
								alvo = termos.length - 1;
							termos[alvo] += aInicial.getText();
						} else if (seq[k] < 0) {
							int alvo = seq[k] + i;
							if (alvo < 0)
								alvo = 0;
							termos[alvo] += aInicial.getText();
						}
					} else if (extra == 2) {
						// REMOVER.....................................................
						termos[seq[k] + i] = hash;
					}
				} catch (ArrayIndexOutOfBoundsException e) {

				}
			}
		}
		return termos;
	}

	// Descrição: Converte tab para white space.
	public static int tabToWhitespace(String path) {
		// Copies the file byte by byte into a fixed temporary name in the working directory,
		// turning byte 9 (tab) into 32 (space). It then deletes the original and renames the copy
		// into its place. Returns 1 when the copy takes the original's place, otherwise 0.
		String temp = "94f435fc24e305c6de624a9cc5876725.txt";
		File arq;
		try {

			DataInputStream dis = new DataInputStream(
					new FileInputStream(path));
			DataOutputStream dos = new DataOutputStream(
					new FileOutputStream(temp));
			int valor;
			while (dis.available() > 0) {
				valor = dis.read();
				if (valor == 9) {
					dos.write(32);
				} else {
					dos.write(valor);
				}
			}
			dis.close();
			dos.close();
			arq = new File(path);
			arq.delete();
			arq = new File(temp);
			if (!arq.renameTo(new File(path)))
				return 0;
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}// Fim método tabToWhitespace

	// Descrição: Método para salvar/imprimir o arquivo.
	public static int salvaArquivo(String conteudo, String path) {
		// Overwrites path with conteudo. Returns 1 when no exception occurs, otherwise 0.
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(path));
			try {
				bw.write(conteudo);
			} finally {
				bw.close();
			}
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}// Fim método salvaArquivo

	public String getFile() {
		return arquivo.getText();
	}
}// Fim Classe Parser
