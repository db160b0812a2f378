package info.selviro;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileSystemView;

public class Aprovados extends JFrame implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	/**
	 * This splits each vestibular line into name and course. It also joins a student's name and
	 * year in the results.
	 */
	public static final String separador = " - ";	// este atributo é dado de forma que quebre a linha
													// do arquivo 'vestibular' em um vetor de duas Strings (nome e curso)
	public static String base = "escola.txt";	// constantes que determinam o nome dos arquivos que serão gerados
	public static String origem = "vestibular.txt";
	public static String destino = "vestibular_index.txt";
	public static String cursosDisponiveis = "cursos_index.txt";
	public static String anoAlunos = "alunos_index.txt";
	private JPanel p, p1, p2;	// painéis
	private JTextField escola, vestibular;	// caixas de texto que mostram a localização dos arquivos auxiliares
	private JButton bEscola, bVestibular, bStart, bInfo, bSalvar;	// botões usados na interface
	private JLabel lEscola, lVestibular;	// labels com os textos 'Escola' e 'Vestibular' respectivamente
	protected JTextArea ta;	// área de texto na qual o resultado final será apresentado
	protected JScrollPane sp;
	private int numAprovados = 0;
	private int[][] numAprovadosCurso;	// matriz que guarda numericamente informações sobre cursos e vagas
										// [número de aprovados] X [número de vagas]
	private ArrayList<ArrayList> aprovados;	// ArrayList de ArrayList que contém informações sobre os alunos aprovados (nome, curso...)
	private ArrayList<String> cursos;	// ArrayList que guarda strings contendo o(s) curso(s) que o nome de determinado aluno aprovado consta
	private ArrayList<String> cursosFinal; // ArrayList derivado do ArrayList 'cursos' para um posterior uso, porém este possui ainda
										   // a ordenação alfabética
	
	public Aprovados(){
		
		super();
		setTitle("Aprovados");	// título do frame
		Container cp = getContentPane();
		
		// PANELS & LAYOUTS :D:D
		p = new JPanel( new GridLayout(2,1,10,10));
		p1 = new JPanel( new BorderLayout(10,10));
		p2 = new JPanel( new BorderLayout(10,10));
		
		// LABEL
		p1.add(lEscola = new JLabel(" Escola: "),BorderLayout.WEST);
		lEscola.setHorizontalAlignment(JLabel.CENTER);
		
		p1.add(escola = new JTextField(), BorderLayout.CENTER);
		
		p1.add(bEscola = new JButton("Adicionar"), BorderLayout.EAST);
		
		
		p2.add(lVestibular = new JLabel(" Vestibular: "), BorderLayout.WEST);
		lVestibular.setHorizontalAlignment(JLabel.CENTER);
		
		// TEXT FIELD
		p2.add(vestibular = new JTextField(), BorderLayout.CENTER);
		
		// BUTTON
		p2.add(bVestibular = new JButton("Adicionar"), BorderLayout.EAST);
		
		ta = new JTextArea();
		sp = new JScrollPane(ta);
		
		ta.setEditable(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		p.add(p1); p.add(p2);
		cp.add(p,BorderLayout.NORTH); cp.add(sp, BorderLayout.CENTER);
		
		// p1 and p2 are reused for the bottom bar, while the panels built above stay inside p.
		p1 = new JPanel( new BorderLayout( 10, 10));
		
		p2 = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		p2.add(bSalvar = new JButton("Salvar resultado..."));
		p1.add(p2, BorderLayout.WEST);
		
		p2 = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
		p2.add(bInfo = new JButton("Informações"));
		p2.add(bStart = new JButton("Iniciar!"));
		p1.add(p2, BorderLayout.EAST);
		
		cp.add(p1, BorderLayout.SOUTH);
		
		// LISTENERS
		bEscola.addActionListener(this);
		bVestibular.addActionListener(this);
		bStart.addActionListener(this);
		bInfo.addActionListener(this);
		bSalvar.addActionListener(this);
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		setSize(700,700);
	}
	
	public static void main(String[] args) {
		
		new Aprovados().setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent evento) {
		
		JButton generico = (JButton) evento.getSource();
		Object[] options = {"Procurar", "Adaptador"};
		
		// "Procurar" answers YES_OPTION and "Adaptador" NO_OPTION. Closing the dialog returns
		// CLOSED_OPTION, and nothing happens.
		if( generico.equals(bVestibular)){

			int res = JOptionPane.showOptionDialog(this, "Como deseja adicionar o arquivo?", "Forma para adicionar", 
									JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if( res == JOptionPane.YES_OPTION){
				
				escolheArquivo(generico);
			}
			else if( res == JOptionPane.NO_OPTION){
				
				String arq = new Parser().getFile();
				// An empty string from Parser means no file was produced, so the field keeps its
				// previous path.
				if( !arq.equals("") )
					vestibular.setText(new File(arq).getAbsolutePath());	// colando no campo TextField o arquivo criado
			}
		}
		else if( generico.equals(bEscola)){
			
			// The pasted text is saved under the name in base, and a status of 1 is treated as
			// saved. Tabs are then turned into spaces, since names are split on spaces.
			int retorno = new JTextSave(base).getStatus();
			
			if( retorno == 1){
				
				escola.setText(new File(base).getAbsolutePath());
				int ret = Parser.tabToWhitespace(base);
				if(ret == 0){
					
					JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.",
							"Ops...", JOptionPane.ERROR_MESSAGE);
				}
				else{
					
					JOptionPane.showMessageDialog(this, "Arquivo salvo com sucesso!", "Arquivo salvo", 
							JOptionPane.INFORMATION_MESSAGE);
				}
				// This clears the results of a previous run.
				ta.setText(null);
			}
			else
				JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.",
						"Ops...", JOptionPane.ERROR_MESSAGE);
		}
		else if( generico.equals(bStart) ){
			
			// The index must be written to destino before checaBruto reads it, and a run replaces
			// the results of the previous one.
			ta.setText(null);
			if( indexVestibular(vestibular.getText()) )	// gerando index do arquivo com os nomes dos aprovados
				checaBruto(escola.getText());
		}
		else if( generico.equals(bSalvar)){
			
			FileSystemView fsv = FileSystemView.getFileSystemView();
			String retorno = (String) JOptionPane.showInputDialog(this, "Qual será o nome do arquivo?\nEste arquivo será salvo no Desktop.",
					"Salvar resultado", JOptionPane.QUESTION_MESSAGE, null, null, null);
			//Cancelado pelo usuário
			if (retorno == null) return;
			// The file is written under the first root of the file system view and named with the
			// typed text plus ".txt".
			int ret = Parser.salvaArquivo(ta.getText(), fsv.getRoots()[0] + File.separator + retorno + ".txt" );
			if(ret == 0){
				
				JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.",
						"Ops...", JOptionPane.ERROR_MESSAGE);
			}
			else{
				
				JOptionPane.showMessageDialog(this, "Arquivo salvo com sucesso!", "Arquivo salvo", 
						JOptionPane.INFORMATION_MESSAGE);
			}
			
		}
		else if ( generico.equals(bInfo)){
			
			String message = "Formas de uso" + "\n" +
							 "1. Clique no botão 'Adicionar' relativo ao campo 'Escola', adicione o texto com os nomes dos alunos" + "\n" +
							 "     e finalize clicando em 'Salvar'. Este texto deve ser composto apenas por nomes próprios." + "\n" +
							 "2. Clique no botão 'Adicionar' relativo ao campo 'Vestibular'. Duas opções serão oferecidas para escolha:" +
							 "\n" +
							 "     Primeira opção (Procurar): Clique na opção e confirme o arquivo localizado clicando em 'Open'." + 
							 "\n" +
							 "     Segunda opção (Parser):     Após clicar, uma nova tela irá surgir. Consulte a documentação da próxima" + "\n" +
							 "                                                         tela para um melhor entendimento de seu funcionamento." +
							 "\n" +
							 "3. Após escolher ambos os arquivos referentes aos itens 1 e 2, clique em 'Iniciar'." + "\n\n\n\n\n" +
							 "LICENÇA: GNU" + "\n" +
							 "COPYRIGHT: JOÃO CARLOS ALMEIDA SOUZA                2007-2010" + "\n" +
							 "Email para contato: joao.souza@mail.example";
							 
			
			JOptionPane.showMessageDialog(this, message, "Informação", JOptionPane.INFORMATION_MESSAGE);
		}
		
	}
	
	/*	Dado um JButton genérico, este abre um novo JFileChooser com configuração específica, no caso, com a
	 * possibilidade de escolher um arquivo.
	 * */
	
	public void escolheArquivo(JButton generico){
		
		FileSystemView fsv = FileSystemView.getFileSystemView();
		JFileChooser dialogo = new JFileChooser(fsv.getRoots()[0]);
		int resultado = dialogo.showOpenDialog(this);
		
		if( resultado == JFileChooser.APPROVE_OPTION){
			
			File arqEscolhido = dialogo.getSelectedFile();
			
			if( generico.equals(bEscola) ){
				
        		escola.setText(arqEscolhido.getAbsolutePath());	// colando no campo TextField o 
        													// path do arquivo escolhido
			}
			if( generico.equals(bVestibular) ){
				
        		vestibular.setText(arqEscolhido.getAbsolutePath());	// colando no campo TextField o 
        														// path do arquivo escolhido
			}
			
		}
	}
	
	/*	Dado o string PATH como parâmetro, este gera o arquivo 'vestibular_index.txt'. Cada linha do arquivo
	 * de origem ("nome - curso") é escrita no index em três linhas: o nome abreviado, o nome sem preposições
	 * e o curso. Devolve false quando o index não foi gerado.
	 * 
	 */ 
	
	public boolean indexVestibular(String path){
		
		BufferedWriter bw = null;
		BufferedReader br = null;
		
		try {
			
			br = new BufferedReader(new FileReader(path));
			bw = new BufferedWriter(new FileWriter(destino));
		}
		catch (IOException e) {
			
			JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 1",
										  "Ops...", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		try{
			String nomeAbreviado = "";	// futuramente será armazenado aqui o nome abreviado.
			String nomeSemPrep = "";	// futuramente será armazenado aqui o nome sem preposições.
			int contadorLinha = 0;
			String line;
			
			while( ( line = br.readLine() ) != null){
				
				// The school file goes through the same padroniza call, so both sides are compared
				// in uppercase without accents. isPreposicao also depends on the uppercase form.
				line = padroniza(line).trim();
				
				String lineDividida[] = new String[2];	// uma variável para segurar os dados da linha separadamente
														// será necessário ter, de qualquer forma, dois espaços livres, nome e curso
				String nome, curso;	// elas guardaram as duas informações para posterior escrita no arquivo
				
				/*	Se a linha não puder ser separada em nome e curso, ela é mostrada ao usuário
				 * para que ele a corrija antes de continuar.
				 * 
				 */
				try{
					
					// A line "NOME - CURSO" splits into two parts. With more than one separator,
					// only the text between the first and second is kept as the course. A line
					// without the separator fails on index 1 and goes to the correction dialog,
					// which is shown again until the line has it. Cancel stops the index.
					lineDividida = line.split(separador);
					nome = lineDividida[0];	// gravando em 'nome' o nome dos vestibulandos
					curso = lineDividida[1];
				}
				catch(Exception e){
					
					do{
						line = (String) JOptionPane.showInputDialog(this,
								"Ocorreu um erro na linha " + contadorLinha + "." + "\n" + "Para continuar, corrija o erro.",
									"Erro na conversão", JOptionPane.ERROR_MESSAGE, null, null, line);	// agora consertado
						if( line == null )	// cancelado pelo usuário
							return false;
						lineDividida = line.split(separador);
					} while( lineDividida.length < 2 );
					nome = lineDividida[0];
					curso = lineDividida[1];
				}
				
				
				String nomes[] = nome.split(" ");	// vetor que armazena cada parte do nome (nome, sobrenome, preposições e tal)
				int i;
				
				// Worked example: "JOAO DA SILVA SANTOS" becomes "JOAO S. S." and "MARIA J. COSTA"
				// becomes "MARIA J. C.". The first part stays whole, parts already ending in '.'
				// are kept, and prepositions are dropped.
				for( i=0; i<nomes.length; i++){
					
					if( !nomes[i].equals("")){
						if( i == 0)
							nomeAbreviado = nomes[i];	// o primeiro já não precisa de muito esforço.
						else if( nomes[i].substring(nomes[i].length() - 1).equals(".") )	// verifica se o nome já esta abreviado,
							nomeAbreviado += " " + nomes[i];	// se sim, ele apenas aproveita-o
						else if( isPreposicao(nomes[i]) == false)	// se for uma preposição, não adiciona seu primeiro caractere
							nomeAbreviado += " " + nomes[i].substring(0,1) + ".";
					}
				}
				
				// Worked example: "JOAO DA SILVA SANTOS" becomes "JOAO SILVA SANTOS". Both forms
				// must be built exactly as in checaBruto, because the lookup compares them by
				// string equality.
				for( i=0; i<nomes.length; i++){
					
					if( !nomes[i].equals("")){
						if( i == 0)
							nomeSemPrep = nomes[i];	// o primeiro já não precisa de muito esforço.
						else if( isPreposicao(nomes[i]) == false)	// se for uma preposição, não a adiciona
							nomeSemPrep += " " + nomes[i];
					}
				}
				
				// Each source line becomes three index lines in a fixed order: abbreviated name,
				// name without prepositions, course. checaBruto reads them back in that order.
				bw.write(nomeAbreviado + "\n");	// escrevendo no arquivo vestibular_index.txt o nome
										// já abreviado
				bw.write(nomeSemPrep + "\n");	// escrevendo no arquivo vestibular_index.txt o nome
										// sem preposições
				bw.write(curso + "\n");	// escrevendo o curso pretendido pelo vestibulando
				
				contadorLinha++;
				
			}
			br.close();
			bw.close();
			
		}
		catch (IOException e) {
			
			JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 2",
					  					  "Ops...", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		finally{
			
			// fechando os arquivos também quando o index é interrompido
			try{
				br.close();
				bw.close();
			}
			catch (IOException e) {}
		}
		return true;
	}
	
	
	public void checaBruto(String path){

		// The lists and counter are rebuilt on each run.
		numAprovados = 0;	// zerando o numero de aprovados para a nova execução do programa.
		
		BufferedReader index = null;
		BufferedReader bruto = null;
		BufferedReader alunos = null;
		boolean arquivoAnoAlunos = false;
		
		// criando um novo objeto ArrayList que irá guardar todos os nomes dos aprovados, independentemente do curso
		aprovados = new ArrayList<ArrayList>(500);	// ArrayList geral que irá conter em cada posição um outro ArrayList
											// sendo que estes guardam os nomes dos vestibulandos de um mesmo curso
		cursos = new ArrayList<String>(500);
		cursosFinal = new ArrayList<String>(500);
		
		try {
			
			bruto = new BufferedReader(new FileReader(path));
		}
		catch (IOException e) {
			
			JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 3",
					  					  "Ops...", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		Object[] opcoes = {"Sim","Não"};
		int resposta = JOptionPane.showOptionDialog(this, "Deseja inserir o ano dos alunos?", "Ano dos alunos",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[1]);
		
		if( resposta == JOptionPane.YES_OPTION ){	// respondeu "sim"
			
			int retornado = new JTextSave(anoAlunos).getStatus();
			
			if(retornado == 1){
				
				int ret = Parser.tabToWhitespace(anoAlunos);	// atribuindo os anos ao arquivo final
				if(ret == 0){
					
					JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente.",
							"Ops...", JOptionPane.ERROR_MESSAGE);
				}
				else{
					
					JOptionPane.showMessageDialog(this, "Arquivo criado com sucesso!", "Arquivo criado", 
							JOptionPane.INFORMATION_MESSAGE);
					arquivoAnoAlunos = true;	// declarando a existência do arquivo de nomes/anos
				}
			}
			else{
				
				JOptionPane.showMessageDialog(this, "Arquivo não foi criado. Por favor tente novamente!",
						"Ops...", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		try {
			String linhaAlunos = "";	// linha do arquivo de anos correspondente ao aluno atual.
			String nomeAbreviado = "";	// futuramente será armazenado aqui o nome abreviado.
			String nomeOriginalSemPrep = "";
			String line;
			
			if(arquivoAnoAlunos){
				alunos = new BufferedReader(new FileReader(anoAlunos));
			}
			
			while( ( line = bruto.readLine() ) != null){
				
				/*	Agora, para cada linha da escola, abrirei o arquivo index e irei checar se tenho um aluno com aquele nome.
				 * 
				 */
				
				line = padroniza(line).trim();
				
				String nomeOriginal = line;
				String nomes[] = line.split(" ");
				int i;
				
				if(arquivoAnoAlunos)
					linhaAlunos = alunos.readLine();	// a leitura será igual a do outro arquivo.
				if( line.equals("") )	// uma linha em branco não é um aluno
					continue;
				
				// This is the same construction as in indexVestibular, so a school name and its
				// index entry produce identical abbreviated strings.
				for( i=0; i<nomes.length; i++){	// nomes[i] é uma String que guarda o i-ésimo nome
					
					if( !nomes[i].equals("")){
						if( i == 0)
							nomeAbreviado = nomes[i];	// o primeiro já não precisa de muito esforço.
						else if( nomes[i].substring(nomes[i].length() - 1).equals(".") )	// verifica se o nome já esta abreviado,
							nomeAbreviado += " " + nomes[i];
						else if( isPreposicao(nomes[i]) == false)
							nomeAbreviado += " " + nomes[i].substring(0,1) + ".";
					}
				}
				
				for( i=0; i<nomes.length; i++){
					
					if( !nomes[i].equals("")){
						if( i == 0)
							nomeOriginalSemPrep = nomes[i];	// o primeiro já não precisa de muito esforço.
						else if( isPreposicao(nomes[i]) == false)
							nomeOriginalSemPrep += " " + nomes[i];
					}
				}
				
				String linha2;	// linha atual do arquivo index
				
				// The index is opened again for each school line so the search always starts at
				// the first entry. A school name matching several entries is added once per match.
				index = new BufferedReader(new FileReader(destino));	// o index é reaberto para cada aluno da escola
							
				while(( linha2 = index.readLine()) != null){
					
					/*	Para cada linha do index, checo se ela contém o nomeAbreviado do aluno da escola.
					 * Isto depende do tratamento anterior dos dados feito em indexVestibular.
					 * 
					 */
					
					if( linha2.equals(nomeAbreviado)){	// encontramos o nome abreviado! Ufa.
					
						// a linha seguinte guarda o nome sem preposições e a outra, o curso
						
						linha2 = index.readLine();
						String curso = index.readLine();	// a terceira linha deve possuir o curso do respectivo nome
						
						// criptografando o nome original...
						int[] sequenciaE = gerandoBytes(nomeOriginalSemPrep);	// sequenciaE = sequencia do nome original
						int[] sequenciaV = gerandoBytes(linha2);	// sequenciaV = sequencia do nome no index
						// Worked example: the school name "JOAO SILVA SANTOS" gives sequenciaE 1 1
						// 1, and the index entry "JOAO S. SANTOS" gives sequenciaV 1 0 1, so
						// nomeAdaptadoT is "JOAO S. SANTOS". A part stays whole only when both
						// names have it whole.
						String nomeAdaptadoT = comparaBytes(nomeOriginalSemPrep, sequenciaE, sequenciaV);	// nome adaptado de forma temporária
																											// não está em seu estado definitivo
						int[] sequenciaF = gerandoBytes(nomeAdaptadoT);	// sequencia do nome adaptado
						// Rebuilding the index name with the digits of nomeAdaptadoT gives both
						// strings the same abbreviations, so the equality below compares only the
						// letters both sides show. For an index entry "JOAO SILVA SOUZA", the
						// abbreviated line "JOAO S. S." still matches. But the rebuilt name "JOAO
						// SILVA SOUZA" differs from "JOAO SILVA SANTOS", so the entry is rejected.
						String nomeAdaptado = ajustaBytes(linha2, sequenciaF);	// montamos o nome do index segundo a sequencia
														// do nome adaptado
						
						if( nomeAdaptado.equals(nomeAdaptadoT) ){	// checa se os nomes adaptados são iguais. Então faremos a adição
																	// dos nomes
							int i2;	// contador interno ao loop
							// cursos and aprovados grow together and stay index-aligned:
							// aprovados.get(k) holds the students of cursos.get(k). Reaching i2 ==
							// cursos.size() means the course is new, so both lists get an element
							// at that same index. A course never appears twice in cursos.
							for(i2=0; i2<=cursos.size(); i2++){
								
								if(i2 == cursos.size()){	// encontramos um curso novo
									
									// adicionando um novo curso ao list cursos
									cursos.add(curso);
									// adicionando um novo ArrayList de alunos ao ArrayList geral (aprovados)
									aprovados.add(new ArrayList<String>(500));
									// adicionando o nome do aluno ao arrayList adicionado anteriormente
									// porém isto também depende da existência da arquivo nomes/anos...
									if( arquivoAnoAlunos ){
										aprovados.get(i2).add(nomeOriginal + separador + linhaAlunos);	// adicionado o ao objeto
									}
									else{
										
										aprovados.get(i2).add(nomeOriginal);	// adicionado o ao objeto
									}
									break;
								}
								else if( cursos.get(i2).equals(curso) ){
									
									// adicionando o nome do aluno ao arrayList respectivo
									// porém isto também depende da existência da arquivo nomes/anos...
									
									if( arquivoAnoAlunos ){
										
										aprovados.get(i2).add(nomeOriginal + separador + linhaAlunos);	// adicionado o ao objeto
									}
									else{
										
										aprovados.get(i2).add(nomeOriginal);	// adicionado o ao objeto
									}
									
									break;
								} // end else if
								
							}	// end for (i2)
							
							// This counts matched index entries, so a student approved in two
							// courses adds two.
							numAprovados++;
							
						} // end if( nomeAdaptado.equals(nomeAdaptadoT) )
						
					} // end if( linha2.equals(nomeAbreviado) )
					
				}
				// analizei-o por completo. Vou inicializa-lo novamente para o próximo aluno.
				
				index.close();
			}
			
			// obs: monitorar a respeito da diferença entre o aprovados[i] e cursos[i]
			// devido a uma ordenação alfabética usada para apresentar (veja cursosFinal)
			
			// uma última coisa a se fazer, para concluirmos o dicionário...
			numAprovadosCurso = new int[cursos.size()][2];	// [curso][numeroAprovados, numeroVagas]
			int m;
			// copiando os nomes dos cursos de 'cursos' para 'cursosFinal
			for(m=0; m<cursos.size(); m++){
				
				cursosFinal.add(cursos.get(m));
			}
			// ordenando 'cursosFinal'
			Collections.sort(cursosFinal);
			
			// For each course in alphabetical order, this finds its position n in cursos, which is
			// also its position in aprovados.
			for(m=0; m<cursos.size(); m++){
				
				int n;
				
				for(n=0; n<cursos.size(); n++){
					
					if( cursos.get(n).equals(cursosFinal.get(m)) ){
						
						numAprovadosCurso[m][0] = aprovados.get(n).size();	// completando o dicionário...
						ta.append( cursos.get(n) + "\n");	// colando na area o nome do curso
						int i2;
						
						for(i2 = 0; i2<aprovados.get(n).size(); i2++){
							
							Collections.sort(aprovados.get(n));
							ta.append("\t" + aprovados.get(n).get(i2) + "\n");	// colando na area o nome dos aprovados
						}
						ta.append( "\n" );
					} // end if
						
				} // end for(n=0
				
			} // end for(m=0
			
			ta.append( "Número de aprovados: " + Integer.toString(numAprovados) );
			
			bruto.close();
			
			if(arquivoAnoAlunos){
				alunos.close();
			}
			
			Object[] options = {"Sim", "Não"};
			
			int res = JOptionPane.showOptionDialog(this, "Deseja inserir os dados relativos a relação curso/vaga?",
					"Curso/vaga", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if ( res == JOptionPane.YES_OPTION ){	//respondeu "sim"
				
				ta.append( "\n\n\n");
				
				for(m=0; m<numAprovadosCurso.length; m++){
					
					String retorno = (String) JOptionPane.showInputDialog(this, 
							"Digite o número de vagas.\nCURSO: " + cursosFinal.get(m),
							"Número de vagas", JOptionPane.QUESTION_MESSAGE, null, null, null );
					if( retorno == null )	// cancelado pelo usuário
						break;
					try{
						numAprovadosCurso[m][1] = Integer.parseInt(retorno);
					}
					catch(NumberFormatException e){
						
						m--;	// não é um número: a pergunta é repetida
						continue;
					}
					ta.append(cursosFinal.get(m) + "\n" +
							"\t" + Integer.toString( numAprovadosCurso[m][1] ) + " VAGAS" + "\t" + 
							Integer.toString(numAprovadosCurso[m][0]) + " APROVADOS" + "\t\t" +
							Double.toString((double)numAprovadosCurso[m][0] /
									numAprovadosCurso[m][1] * 100) + "%" + "\n" );
				}
			}
			
		} catch (IOException e) {
			
			JOptionPane.showMessageDialog(this, "Algum erro ocorreu. Por favor tente novamente. CÓDIGO DE ERRO: 4",
					"Ops...", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	/* 	Dada uma String como parâmetro, este método gera uma sequencia de dígitos que correspondem a cada componente
	 * do nome. Os nomes abreviados (terminados em '.') recebem um dígito zero, os nomes completos um. Com
	 * a sequencia do primeiro e do segundo nome, posso ajustar o nome em seu estado final (veja comparaBytes e
	 * ajustaBytes), visando uma comparação entre eles.
	 * 
	 */
	
	public int[] gerandoBytes(String nome){
		
		// Every part must be non-empty for the substring check. The names passed in here are built
		// with single spaces between non-empty parts.
		String nomes[] = nome.split(" ");	// vetor que armazena cada parte do nome
		int[] sequencia = new int[nomes.length];
		int i;
		
		// The first part also gets a digit, but comparaBytes and ajustaBytes always keep it whole.
		for( i=0; i<nomes.length; i++){
			
			if( nomes[i].substring(nomes[i].length() - 1).equals(".") )	// nome abreviado
				sequencia[i] = 0;
			else
				sequencia[i] = 1;
		}
		
		return sequencia;
	}
	
	/*	Dados o nome e as sequencias do nome original (E) e do nome no index (V), montamos um novo nome. O primeiro
	 * nome não se altera. Nas demais posições, o nome completo só é usado quando ambas as sequencias indicam um nome
	 * completo; nos outros casos usa-se a abreviação.
	 * | V E |
	 * | 0 0 | A |
	 * | 0 1 | A |
	 * | 1 0 | A |
	 * | 1 1 | B |
	 * LEGENDA: A = ABREVIADO; B = NÃO ABREVIADO
	 */
	
	public String comparaBytes(String nome, int[] sequenciaE, int[] sequenciaV){
		
		String nomeAdaptado = "";
		
		String nomes[] = nome.split(" ");	// vetor que armazena cada parte do nome (nome, sobrenome, preposições e tal)
		int i;
		
		// This walks the parts of the index name while taking the text from the given name, so
		// both names must have the same number of parts.
		for( i=0; i<sequenciaV.length; i++){
			
			if( i == 0)
				nomeAdaptado = nomes[i];	// o primeiro já não precisa de muito esforço.
				
			else if (sequenciaV[i] == 0){	// é zero o valor
				
				if(sequenciaE[i] == 0){
					
					nomeAdaptado += " " + nomes[i].substring(0,1) + ".";
				}
				else{
					
					nomeAdaptado += " " + nomes[i].substring(0,1) + ".";
				}
			
			}
			else if ( sequenciaV[i] == 1){
				
				if(sequenciaE[i] == 0){
					
					nomeAdaptado += " " + nomes[i].substring(0,1) + ".";
				}
				else{
					
					nomeAdaptado += " " + nomes[i];
				}
			
			}
			
		}
		
		return nomeAdaptado;
	}
	
	/* 	Monta o nome dado segundo a sequencia: as partes com zero são abreviadas, as demais ficam completas.
	 * O primeiro nome não se altera.
	 */
	
	public String ajustaBytes(String nome, int[] sequencia){
		
		String nomeAdaptado = "";
		
		String nomes[] = nome.split(" ");	// vetor que armazena cada parte do nome (nome, sobrenome, preposições e tal)
		int i;
		
		// Worked example: "JOAO SILVA SANTOS" with the sequence 1 0 1 gives "JOAO S. SANTOS".
		for( i=0; i<sequencia.length; i++){
			
			if( i == 0)
				nomeAdaptado = nomes[i];	// o primeiro já não precisa de muito esforço.
				
			else if (sequencia[i] == 0){	// é zero o valor
				
				nomeAdaptado += " " + nomes[i].substring(0,1) + ".";
			}
			else{
				
				nomeAdaptado += " " + nomes[i];
			}
			
		}
		
		return nomeAdaptado;
	}
	
	/* Verifica se a parte do nome dada é uma preposição.
	 * 
	 * */
	
	public boolean isPreposicao(String prep){
		
		// The entries are uppercase, so callers must pass text already through padroniza. trim
		// lets a part with surrounding spaces still match.
		String[] preposicoes = new String[] {"DA", "DE", "DI", "DO", "DU", "DAS", "DES", "DIS", "DOS", "DUS"};
		int i;
		
		for(i=0; i<preposicoes.length; i++){
			
			if(prep.trim().equals(preposicoes[i]))
				return true;
		}
		
		return false;
	}
	
	/* 	Dado como parâmetro a String linha, o método trata de retirar todos os possíveis acentos e cedilha,
	 * ou seja, caracteres com código acima de 127, além de colar tudo em uppercase.
	 * 
	 */
	
	public String padroniza(String linha){
		
		// Worked example: "João" becomes "JOÃO", NFD splits the tilde from the A, and removing
		// non-ASCII characters leaves "JOAO". A cedilla is removed the same way.
		linha = linha.toUpperCase();	// padronizando as letras maiúsculas
		linha = Normalizer.normalize( linha, Normalizer.Form.NFD); // separando os acentos das letras
        linha = linha.replaceAll("[^\\p{ASCII}]", ""); // finalmente, eliminando todos possíveis acentos
		
        return linha;
	}
	
}
